/*
 * Maps a lat/lng pair from Google web service JSON and converts it to the Maps LatLng type. As a
 * Parcelable it writes latitude then longitude as doubles and reads them back in that order.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

/**
 * A {"lat", "lng"} point from the Google web services.
 */
public class GoogleLatLng implements Parcelable {
	@JsonProperty("lat")
	private double latitude;
	@JsonProperty("lng")
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Builds a new LatLng on every call. LatLng clamps latitude to -90..90 and wraps longitude
	 * into -180..180, so a longitude of 190 becomes -170.
	 */
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
	}

	public GoogleLatLng() {
	}

	protected GoogleLatLng(Parcel in) {
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	public static final Parcelable.Creator<GoogleLatLng> CREATOR = new Parcelable.Creator<GoogleLatLng>() {
		@Override
		public GoogleLatLng createFromParcel(Parcel source) {
			return new GoogleLatLng(source);
		}

		@Override
		public GoogleLatLng[] newArray(int size) {
			return new GoogleLatLng[size];
		}
	};
}
