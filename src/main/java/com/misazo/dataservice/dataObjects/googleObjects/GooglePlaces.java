/*
 * Holds a single Google Places result: id, formatted address, name, place types and geometry,
 * bound from JSON. getAddress shortens the address for street and route results. getFareLocation
 * turns the raw address and coordinates into a FareLocation. Equality is keyed on id.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GooglePlaces implements Parcelable {
	@JsonProperty("id")
	String id;
	@JsonProperty("formatted_address")
	String address;
	@JsonProperty("name")
	String name;
	/**
	 * Starts as an empty list so that useName works when the JSON has no "types" key.
	 */
	@JsonProperty("types")
	List<String> types = new ArrayList<>();
	@JsonProperty("geometry")
	GoogleGeomtry geometry;

	public GooglePlaces() {

	}

	protected GooglePlaces(Parcel in) {
		this.address = in.readString();
		this.name = in.readString();
		this.types = in.createStringArrayList();
		this.geometry = in.readParcelable(GoogleGeomtry.class.getClassLoader());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * For street addresses and routes, the text up to and including the first comma is dropped and
	 * the rest trimmed, so "A, B, C" gives "B, C". With no comma, indexOf returns -1 and the whole
	 * address is returned trimmed. Other place types return the address untouched.
	 */
	public String getAddress() {
		return useName() ? address : address.substring(address.indexOf(",") + 1).trim();
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public boolean useName() {
		return !types.contains("street_address") && !types.contains("route");
	}

	/**
	 * Uses the full stored address, not the shortened getAddress form, and requires geometry with
	 * a location.
	 */
	public FareLocation getFareLocation() {
		final FareLocation fareLocation = new FareLocation();
		fareLocation.setAddress(address);
		fareLocation.setLatitude(geometry.getGoogleLatLng().getLatitude());
		fareLocation.setLongitude(geometry.getGoogleLatLng().getLongitude());

		return fareLocation;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}

	public void setGeometry(GoogleGeomtry geometry) {
		this.geometry = geometry;
	}

	@Override
	public boolean equals(Object o) {
		// Places compare by id; places without an id compare by identity. hashCode follows the same rule, so equal places hash alike.
		if (o instanceof GooglePlaces) {
			final String otherId = ((GooglePlaces) o).getId();
			return otherId == null || id == null ? this == o : otherId.equals(id);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return id == null ? super.hashCode() : id.hashCode() + 159;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.address);
		dest.writeString(this.name);
		dest.writeStringList(this.types);
		dest.writeParcelable(this.geometry, flags);
	}

	public static final Parcelable.Creator<GooglePlaces> CREATOR = new Parcelable.Creator<GooglePlaces>() {
		@Override
		public GooglePlaces createFromParcel(Parcel source) {
			return new GooglePlaces(source);
		}

		@Override
		public GooglePlaces[] newArray(int size) {
			return new GooglePlaces[size];
		}
	};
}
