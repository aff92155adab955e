/*
 * Holds one song's data as twelve fields, eleven strings and a nullable Boolean favorite flag,
 * with one getter and one setter per field. Three constructors fill different subsets of the
 * fields and leave the rest null, so callers must expect nulls in any field the chosen constructor
 * skipped. The class does no checking or conversion, and each setter stores its argument as given.
 */
package com.belrelix.karaokesearch.Model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization, which works
 * here because every field is a String or Boolean, both serializable types.
 */
public class Song implements Serializable {
	//private variables
	private String _code;
	private String _volume;
	private String _short_name;
	private String _language;
	private String _lyric;
	private String _lyric_clean;
	private String _karaoke_player;
	private String _singer;
	private String _singer_clean;
	private String _song_name;
	private String _song_name_clean;
	/**
	 * This is a boxed Boolean rather than a primitive boolean, so it can be null, for example
	 * after the no-argument constructor.
	 */
	private Boolean _favorite;

	// Empty constructor
	public Song() {

	}

	// constructor
	public Song(String code, String volume,
				String short_name, String _language,
				String _lyric, String _lyric_clean,
				String _karaoke_player, String _singer,
				String _singer_clean, String _song_name,
				String _song_name_clean, Boolean _favorite) {
		this._code = code;
		this._volume = volume;
		this._short_name = short_name;
		// These parameters share the field names, so the this prefix is required; without it each
		// line would assign the parameter to itself and the field would stay null.
		this._language = _language;
		this._lyric = _lyric;
		this._lyric_clean = _lyric_clean;
		this._karaoke_player = _karaoke_player;
		this._singer = _singer;
		this._singer_clean = _singer_clean;
		this._song_name = _song_name;
		this._song_name_clean = _song_name_clean;
		this._favorite = _favorite;
	}

	// constructor
	public Song(String code, String _song_name, String _lyric, Boolean _favorite) {
		// Only code, song name, lyric and favorite are set here; the other eight fields stay null.
		this._code = code;
		this._song_name = _song_name;
		this._lyric = _lyric;
		this._favorite = _favorite;
	}

	// getting code
	public String get_code() {
		return this._code;
	}

	// constructor
	public Song(String code, String _song_name, String _lyric, String _karaoke_player, String volume, String singer, Boolean _favorite) {
		// Sets seven fields; short name, language and the three clean fields stay null.
		this._code = code;
		this._song_name = _song_name;
		this._lyric = _lyric;
		this._karaoke_player = _karaoke_player;
		this._volume = volume;
		this._singer = singer;
		this._favorite = _favorite;
	}

	// setting code
	public void set_code(String code) {
		this._code = code;
	}

	// getting volume
	public String get_volume() {
		return this._volume;
	}

	// setting volume
	public void set_volume(String volume) {
		this._volume = volume;
	}

	// getting short_name
	public String get_short_name() {
		return this._short_name;
	}

	// setting short_name
	public void set_short_name(String short_name) {
		this._short_name = short_name;
	}

	// getting language
	public String get_language() {
		return this._language;
	}

	// setting language
	public void set_language(String language) {
		this._language = language;
	}

	// getting lyric
	public String get_lyric() {
		return this._lyric;
	}

	// setting lyric
	public void set_lyric(String lyric) {
		this._lyric = lyric;
	}

	// getting lyric_clean
	public String get_lyric_clean() {
		return this._lyric_clean;
	}

	// setting lyric_clean
	public void set_lyric_clean(String lyric_clean) {
		this._lyric_clean = lyric_clean;
	}

	// getting karaoke_player
	public String get_karaoke_player() {
		return this._karaoke_player;
	}

	// setting karaoke_player
	public void set_karaoke_player(String karaoke_player) {
		this._karaoke_player = karaoke_player;
	}

	// getting singer
	public String get_singer() {
		return this._singer;
	}

	// setting singer
	public void set_singer(String singer) {
		this._singer = singer;
	}

	// getting singer_clean
	public String get_singer_clean() {
		return this._singer_clean;
	}

	// setting singer_clean
	public void set_singer_clean(String singer_clean) {
		this._singer_clean = singer_clean;
	}

	// getting song_name
	public String get_song_name() {
		return this._song_name;
	}

	// setting song_name
	public void set_song_name(String song_name) {
		this._song_name = song_name;
	}

	// getting song_name_clean
	public String get_song_name_clean() {
		return this._song_name_clean;
	}

	// setting song_name_clean
	public void set_song_name_clean(String song_name_clean) {
		this._song_name_clean = song_name_clean;
	}

	// getting favorite
	public Boolean get_favorite() {
		// Returns the boxed value, so assigning it to a primitive boolean throws
		// NullPointerException when the flag was never set.
		return this._favorite;
	}

	// setting favorite
	public void set_favorite(Boolean favorite) {
		this._favorite = favorite;
	}
}
