/*
 * Carries a ride's pickup address, drop-off address, notes and an id, and is Parcelable so it can
 * be passed between screens. Instances come from the nested Builder, the public no-argument
 * constructor plus setters, or a Parcel. The Builder collects values through chained with-methods,
 * and build copies them into a new object through the setters. Any value not set stays 0 or null.
 */
package com.misazo.drivefare.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PickUpDropOffInfo implements Parcelable {

	private int infoId;
	private String pickUpAddress;
	private String dropOffAddress;
	private String notes;

	/**
	 * Copies the builder's current values, so changing the builder afterwards does not affect an
	 * object already built.
	 */
	private PickUpDropOffInfo(Builder builder) {
		setInfoId(builder.infoId);
		setPickUpAddress(builder.pickUpAddress);
		setDropOffAddress(builder.dropOffAddress);
		setNotes(builder.notes);
	}

	public int getInfoId() {
		return infoId;
	}

	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public String getDropOffAddress() {
		return dropOffAddress;
	}

	public void setDropOffAddress(String dropOffAddress) {
		this.dropOffAddress = dropOffAddress;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order id, pickup, drop-off, notes must match the reads in the Parcel constructor.
		dest.writeInt(this.infoId);
		dest.writeString(this.pickUpAddress);
		dest.writeString(this.dropOffAddress);
		dest.writeString(this.notes);
	}

	public PickUpDropOffInfo() {}

	protected PickUpDropOffInfo(Parcel in) {
		this.infoId = in.readInt();
		this.pickUpAddress = in.readString();
		this.dropOffAddress = in.readString();
		this.notes = in.readString();
	}

	public static final Creator<PickUpDropOffInfo> CREATOR = new Creator<PickUpDropOffInfo>() {
		@Override
		public PickUpDropOffInfo createFromParcel(Parcel source) {return new PickUpDropOffInfo(source);}

		@Override
		public PickUpDropOffInfo[] newArray(int size) {return new PickUpDropOffInfo[size];}
	};

	/**
	 * Each with-method returns this same builder for chaining. build can be called more than once,
	 * and each call yields a separate object with the values present at that moment.
	 */
	public static final class Builder {

		private int infoId;
		private String pickUpAddress;
		private String dropOffAddress;
		private String notes;

		public Builder withInfoId(int infoId) {
			this.infoId = infoId;
			return this;
		}

		public Builder withPickUpAddress(String pickUpAddress) {
			this.pickUpAddress = pickUpAddress;
			return this;
		}

		public Builder withDropOffAddress(String dropOffAddress) {
			this.dropOffAddress = dropOffAddress;
			return this;
		}

		public Builder withNotes(String notes) {
			this.notes = notes;
			return this;
		}

		public PickUpDropOffInfo build() {return new PickUpDropOffInfo(this);}
	}
}
