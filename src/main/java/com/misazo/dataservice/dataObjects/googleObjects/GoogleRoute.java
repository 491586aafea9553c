/*
 * Holds one route of a Google Directions response, bound from its "overview_polyline" and "bounds"
 * keys. GoogleDirection reads these from the first route to supply its route line and bounds.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoogleRoute implements Parcelable {
	@JsonProperty("overview_polyline")
	GooglePolyLines googlePolyLines;
	@JsonProperty("bounds")
	GoogleBound googleBound;

	public GooglePolyLines getGooglePolyLines() {
		return googlePolyLines;
	}

	public void setGooglePolyLines(GooglePolyLines googlePolyLines) {
		this.googlePolyLines = googlePolyLines;
	}

	public GoogleBound getGoogleBound() {
		return googleBound;
	}

	public void setGoogleBound(GoogleBound googleBound) {
		this.googleBound = googleBound;
	}

	public GoogleRoute() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the polyline before the bounds; the Parcel constructor reads them in that order
		// with each type's class loader, so the two must stay in step.
		dest.writeParcelable(this.googlePolyLines, flags);
		dest.writeParcelable(this.googleBound, flags);
	}

	protected GoogleRoute(Parcel in) {
		this.googlePolyLines = in.readParcelable(GooglePolyLines.class.getClassLoader());
		this.googleBound = in.readParcelable(GoogleBound.class.getClassLoader());
	}

	public static final Creator<GoogleRoute> CREATOR = new Creator<GoogleRoute>() {
		@Override
		public GoogleRoute createFromParcel(Parcel source) {
			return new GoogleRoute(source);
		}

		@Override
		public GoogleRoute[] newArray(int size) {
			return new GoogleRoute[size];
		}
	};
}
