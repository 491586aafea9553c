/*
 * Holds the single integer id that Jackson fills from the JSON key VehicleId, and lets it be
 * passed between Android components as a Parcelable that carries one int.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateVehicleID implements Parcelable {

    @JsonProperty("VehicleId")
    int vehicleID;

    public int getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this int, and the Parcel constructor reads it back from the same
        // position.
        dest.writeInt(this.vehicleID);
    }

    public CreateVehicleID() {
    }

    protected CreateVehicleID(Parcel in) {
        this.vehicleID = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; arrays made by newArray start filled
     * with null.
     */
    public static final Parcelable.Creator<CreateVehicleID> CREATOR = new Parcelable.Creator<CreateVehicleID>() {
        @Override
        public CreateVehicleID createFromParcel(Parcel source) {
            return new CreateVehicleID(source);
        }

        @Override
        public CreateVehicleID[] newArray(int size) {
            return new CreateVehicleID[size];
        }
    };
}
