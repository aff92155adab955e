package com.belrelix.karaokesearch.Model;

/**
 * Unlike Song, this class does not implement Serializable.
 */
public class SongToListen {
	//private variables
	private String _songName;
	private String _singer;
	private String _link;
	private String _key;

	// Empty constructor
	public SongToListen(){

	}
	// constructor
	public SongToListen(String _songName,
						String _singer,
						String _link,
						String _key){
		this._songName = _songName;
		this._singer = _singer;
		this._link = _link;
		this._key = _key;
	}

	// getting songName
	public String get_songName() {
		return this._songName;
	}

	// setting songName
	public void set_songName(String songName) {
		this._songName = songName;
	}

	// getting singer
	public String get_singer() {
		return this._singer;
	}

	// setting singer
	public void set_singer(String singer) {
		this._singer = singer;
	}

	// getting link
	public String get_link() {
		return this._link;
	}

	// setting link
	public void set_link(String link) {
		this._link = link;
	}

	// getting key
	public String get_key() {
		return this._key;
	}

	// setting key
	public void set_key(String key) {
		this._key = key;
	}
}
