/*
 * Wraps the "routes" array of a Google Directions response and exposes the first route's path and
 * bounds. The list is parcelled as a typed list of GoogleRoute.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class GoogleDirection implements Parcelable {
	@JsonProperty("routes")
	List<GoogleRoute> googleRoutes;

	public List<GoogleRoute> getGoogleRoutes() {
		return googleRoutes;
	}

	public void setGoogleRoutes(List<GoogleRoute> googleRoutes) {
		this.googleRoutes = googleRoutes;
	}

	/**
	 * Decodes the first route's overview polyline into points on every call. It requires a
	 * non-null, non-empty route list whose first route has a polyline.
	 */
	public List<LatLng> getRouteLine() {
		return googleRoutes.get(0).getGooglePolyLines().getLatLngs();
	}

	/**
	 * Returns the first route's bounds, with the same first-route precondition as getRouteLine.
	 */
	public GoogleBound getBounds() {
		return googleRoutes.get(0).getGoogleBound();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.googleRoutes);
	}

	public GoogleDirection() {
	}

	protected GoogleDirection(Parcel in) {
		this.googleRoutes = in.createTypedArrayList(GoogleRoute.CREATOR);
	}

	public static final Parcelable.Creator<GoogleDirection> CREATOR = new Parcelable.Creator<GoogleDirection>() {
		@Override
		public GoogleDirection createFromParcel(Parcel source) {
			return new GoogleDirection(source);
		}

		@Override
		public GoogleDirection[] newArray(int size) {
			return new GoogleDirection[size];
		}
	};
}
