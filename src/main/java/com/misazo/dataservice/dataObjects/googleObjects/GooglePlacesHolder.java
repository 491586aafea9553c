/*
 * Wraps the "results" array of a Google Places response as a list of GooglePlaces and parcels it
 * as a typed list.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GooglePlacesHolder implements Parcelable {

	@JsonProperty("results")
	List<GooglePlaces> googlePlaces;

	public List<GooglePlaces> getGooglePlaces() {
		return googlePlaces;
	}

	public void setGooglePlaces(List<GooglePlaces> googlePlaces) {
		this.googlePlaces = googlePlaces;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.googlePlaces);
	}

	public GooglePlacesHolder() {
	}

	protected GooglePlacesHolder(Parcel in) {
		// createTypedArrayList rebuilds each entry that writeTypedList wrote, calling
		// GooglePlaces.CREATOR for each one, and returns them as an ArrayList.
		this.googlePlaces = in.createTypedArrayList(GooglePlaces.CREATOR);
	}

	public static final Parcelable.Creator<GooglePlacesHolder> CREATOR = new Parcelable.Creator<GooglePlacesHolder>() {
		@Override
		public GooglePlacesHolder createFromParcel(Parcel source) {
			return new GooglePlacesHolder(source);
		}

		@Override
		public GooglePlacesHolder[] newArray(int size) {
			return new GooglePlacesHolder[size];
		}
	};
}
