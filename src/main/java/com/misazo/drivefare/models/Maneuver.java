/*
 * Describes one navigation step for display, either as icon, distance and action text, or as
 * action text with a bitmap image. Fields a constructor does not set stay null. It is Parcelable,
 * and bitmap travels inside the parcel with the rest.
 */
package com.misazo.drivefare.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Maneuver implements Parcelable {
	private Integer icon;
	private String distance;
	private String action;
	private Bitmap bitmap;

	public Maneuver(Integer icon, String distance, String action) {
		this.icon           = icon;
		this.distance       = distance;
		this.action         = action;
	}

	public Maneuver(String action, Bitmap bitmap) {
		this.action = action;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Integer getIcon() {
		return icon;
	}

	public String getDistance() {
		return distance;
	}

	public String getAction() {
		return action;
	}

	protected Maneuver(Parcel in) {
		// readValue is paired with writeValue so a null icon survives the round trip, which
		// readInt could not express.
		icon        = (Integer) in.readValue(Integer.class.getClassLoader());
		distance    = in.readString();
		action      = in.readString();
		// The four reads must follow the write order in writeToParcel: icon, distance, action,
		// bitmap.
		bitmap      = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(icon);
		dest.writeString(distance);
		dest.writeString(action);
		dest.writeParcelable(bitmap, flags);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Maneuver> CREATOR = new Parcelable.Creator<Maneuver>() {
		@Override
		public Maneuver createFromParcel(Parcel in) {
			return new Maneuver(in);
		}

		@Override
		public Maneuver[] newArray(int size) {
			return new Maneuver[size];
		}
	};
}
