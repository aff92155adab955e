/*
 * Holds one karaoke place as MainActivity.showPlaces reads it from places.json. Every value is set
 * once in the constructor and only read afterwards, since there are no setters.
 */
package com.belrelix.karaokesearch.Model;

/**
 * A karaoke place with its room usage and position, as PlaceAdapter shows it.
 */
public class Place {
	//private variables
	private String _karaoke_name;
	private String _address;
	/**
	 * Rooms in use, counted against _total_room. A place with 20 of 20 is full.
	 */
	private int _logged_room;
	private int _total_room;
	/**
	 * Position the places list measures the device's distance from.
	 */
	private double _latitude;
	private double _longitude;

	// constructor
	public Place(String karaoke_name, String address,
				 int logged_room, int total_room,
				 double latitude, double longitude) {
		this._karaoke_name = karaoke_name;
		this._address = address;
		this._logged_room = logged_room;
		this._total_room = total_room;
		this._latitude = latitude;
		this._longitude = longitude;
	}

	// getting karaoke_name
	public String getKaraoke_name() {
		return this._karaoke_name;
	}

	// getting address
	public String getAddress() {
		return this._address;
	}

	// getting logged_room
	public int getLogged_room() {
		return this._logged_room;
	}

	// getting total_room
	public int getTotal_room() {
		return this._total_room;
	}

	// getting latitude
	public double getLatitude() {
		return this._latitude;
	}

	// getting longitude
	public double getLongitude() {
		return this._longitude;
	}
}
