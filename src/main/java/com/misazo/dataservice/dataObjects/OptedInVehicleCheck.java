/*
 * Pairs an opted-in vehicle type id with an alternative-pricing flag, in the form held in
 * IsLiveCheck's list, and can be written into a Parcel.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OptedInVehicleCheck implements Parcelable {

    /**
     * Kept as a plain id; unlike DriverLocation, this class does not turn it into a vehicle type
     * object.
     */
    @JsonProperty("OptedInVehicleTypeId")
    private int optedInVehicleTypeId;
    @JsonProperty("IsInAlternativePricing")
    private boolean isInAlternativePricing;

    public boolean isIsInAlternativePricing() {
        return isInAlternativePricing;
    }

    public void setIsInAlternativePricing(boolean IsInAlternativePricing) {
        this.isInAlternativePricing = IsInAlternativePricing;
    }

    public int getOptedInVehicleTypeId() {
        return optedInVehicleTypeId;
    }

    public void setOptedInVehicleTypeId(int OptedInVehicleTypeId) {
        this.optedInVehicleTypeId = OptedInVehicleTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int and then one byte (1 for true); the Parcel constructor must read them
        // in that order.
        dest.writeInt(this.optedInVehicleTypeId);
        dest.writeByte(this.isInAlternativePricing ? (byte) 1 : (byte) 0);
    }

    public OptedInVehicleCheck() {
    }

    protected OptedInVehicleCheck(Parcel in) {
        this.optedInVehicleTypeId = in.readInt();
        // Any non-zero byte reads as true.
        this.isInAlternativePricing = in.readByte() != 0;
    }

    /**
     * IsLiveCheck's readArrayList relies on this to rebuild the list elements.
     */
    public static final Parcelable.Creator<OptedInVehicleCheck> CREATOR = new Parcelable.Creator<OptedInVehicleCheck>() {
        @Override
        public OptedInVehicleCheck createFromParcel(Parcel source) {
            return new OptedInVehicleCheck(source);
        }

        @Override
        public OptedInVehicleCheck[] newArray(int size) {
            return new OptedInVehicleCheck[size];
        }
    };
}
