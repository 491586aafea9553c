/*
 * Holds one address line for display, with an icon resource, a type id and a color resource, and
 * can be sent between components as a Parcelable. The two-argument constructor leaves iconId at 0,
 * and color starts as the white color resource until setColor changes it.
 */
package com.misazo.drivefare.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.drivefare.R;

public class AddressPreview implements Parcelable {

	private int iconId = 0;
	private int typeId;
	private String address;
	/**
	 * A color resource id, not a packed ARGB value.
	 */
	private int color = R.color.white;

	public AddressPreview(int iconId, int typeId, String address) {
		this.iconId = iconId;
		this.typeId = typeId;
		this.address = address;
	}

	public AddressPreview(int typeId, String address) {
		this.typeId = typeId;
		this.address = address;
	}

	public int getIconId() {
		return iconId;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getAddress() {
		return address;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Reads iconId, typeId, address and color in the exact order writeToParcel writes them;
	 * changing one order without the other mixes up the values.
	 */
	protected AddressPreview(Parcel in) {
		iconId = in.readInt();
		typeId = in.readInt();
		address = in.readString();
		color = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(iconId);
		dest.writeInt(typeId);
		dest.writeString(address);
		dest.writeInt(color);
	}

	public static final Creator<AddressPreview> CREATOR = new Creator<AddressPreview>() {
		@Override
		public AddressPreview createFromParcel(Parcel in) {
			return new AddressPreview(in);
		}

		@Override
		public AddressPreview[] newArray(int size) {
			return new AddressPreview[size];
		}
	};
}
