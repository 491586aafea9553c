package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A distance or duration of a distance matrix element: the raw value (meters or seconds) and the
 * text Google formats for display.
 */
public class GoogleValues implements Parcelable {
	@JsonProperty("value")
	private long value;
	@JsonProperty("text")
	private String valueString;

	public String getValueString() {
		return valueString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.value);
		dest.writeString(this.valueString);
	}

	public GoogleValues() {
	}

	protected GoogleValues(Parcel in) {
		this.value = in.readLong();
		this.valueString = in.readString();
	}

	public static final Parcelable.Creator<GoogleValues> CREATOR = new Parcelable.Creator<GoogleValues>() {
		@Override
		public GoogleValues createFromParcel(Parcel source) {
			return new GoogleValues(source);
		}

		@Override
		public GoogleValues[] newArray(int size) {
			return new GoogleValues[size];
		}
	};
}
