/*
 * Holds one cell of a Distance Matrix result: its status string plus duration and distance, each a
 * GoogleValues. It is bound from JSON and parcelled field by field.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoogleElement implements Parcelable {
	/**
	 * Status text for this element from the response. If the JSON has no duration or distance key,
	 * those fields stay null.
	 */
	@JsonProperty("status")
	private String status;
	@JsonProperty("duration")
	private GoogleValues duration;
	@JsonProperty("distance")
	private GoogleValues distance;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public GoogleValues getDuration() {
		return duration;
	}

	public void setDuration(GoogleValues duration) {
		this.duration = duration;
	}

	public GoogleValues getDistance() {
		return distance;
	}

	public void setDistance(GoogleValues distance) {
		this.distance = distance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes status, then duration, then distance; the Parcel constructor reads them in the
		// same order, so both must change together.
		dest.writeString(this.status);
		dest.writeParcelable(this.duration, flags);
		dest.writeParcelable(this.distance, flags);
	}

	public GoogleElement() {
	}

	protected GoogleElement(Parcel in) {
		this.status = in.readString();
		this.duration = in.readParcelable(GoogleValues.class.getClassLoader());
		this.distance = in.readParcelable(GoogleValues.class.getClassLoader());
	}

	public static final Parcelable.Creator<GoogleElement> CREATOR = new Parcelable.Creator<GoogleElement>() {
		@Override
		public GoogleElement createFromParcel(Parcel source) {
			return new GoogleElement(source);
		}

		@Override
		public GoogleElement[] newArray(int size) {
			return new GoogleElement[size];
		}
	};
}
