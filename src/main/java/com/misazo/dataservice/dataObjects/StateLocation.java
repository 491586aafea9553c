/*
 * Describes one state entry from JSON, made of a numeric id, a code string and an active flag, and
 * can be copied through a Parcel.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StateLocation implements Parcelable {

    @JsonProperty("StateId")
    private int stateID;
    @JsonProperty("StateCode")
    private String stateCode;
    @JsonProperty("IsActiveFlag")
    private boolean isActive;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateID() {
        return stateID;
    }

    public void setStateID(int stateID) {
        this.stateID = stateID;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is code, id, flag, which differs from the field order; the Parcel
        // constructor follows the same order, and both must change together.
        dest.writeString(this.stateCode);
        dest.writeInt(this.stateID);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    public StateLocation() {
    }

    protected StateLocation(Parcel in) {
        // A null stateCode written by writeString comes back as null.
        this.stateCode = in.readString();
        this.stateID = in.readInt();
        // Byte 1 was written for true; any non-zero value reads as true.
        this.isActive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StateLocation> CREATOR = new Parcelable.Creator<StateLocation>() {
        @Override
        public StateLocation createFromParcel(Parcel source) {
            return new StateLocation(source);
        }

        @Override
        public StateLocation[] newArray(int size) {
            return new StateLocation[size];
        }
    };
}
