/*
 * Carries the "location" point of a Google Places geometry block as a GoogleLatLng; GooglePlaces
 * reads it to get the coordinates for a FareLocation.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoogleGeomtry implements Parcelable {
	@JsonProperty("location")
	GoogleLatLng googleLatLng;

	public GoogleLatLng getGoogleLatLng() {
		return googleLatLng;
	}

	public void setGoogleLatLng(GoogleLatLng googleLatLng) {
		this.googleLatLng = googleLatLng;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The point is written together with its class, so the Parcel constructor reads it back
		// with GoogleLatLng's class loader; a null point comes back as null.
		dest.writeParcelable(this.googleLatLng, flags);
	}

	public GoogleGeomtry() {
	}

	protected GoogleGeomtry(Parcel in) {
		this.googleLatLng = in.readParcelable(GoogleLatLng.class.getClassLoader());
	}

	public static final Parcelable.Creator<GoogleGeomtry> CREATOR = new Parcelable.Creator<GoogleGeomtry>() {
		@Override
		public GoogleGeomtry createFromParcel(Parcel source) {
			return new GoogleGeomtry(source);
		}

		@Override
		public GoogleGeomtry[] newArray(int size) {
			return new GoogleGeomtry[size];
		}
	};
}
