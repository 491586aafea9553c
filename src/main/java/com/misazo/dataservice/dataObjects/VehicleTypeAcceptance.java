/*
 * Records whether a vehicle type the driver qualifies for is currently accepted. The type arrives
 * as a JSON integer and becomes an AbsVehicleType through VehicleTypeFactory on first request. The
 * built type is cached and is also written into a Parcel along with the integer and the flag.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleTypeAcceptance implements Parcelable {
    @JsonProperty("QualifiedVehicleType")
    private int vehicleTypeInt;
    /**
     * Stays null until getAbsVehicleType is called; after that, setVehicleTypeInt no longer
     * changes what the getter returns.
     */
    private AbsVehicleType absVehicleType;
    @JsonProperty("IsCurrentlyAccepted")
    private boolean isAccepted;

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public AbsVehicleType getAbsVehicleType() {
        if (absVehicleType == null) {
            VehicleTypeFactory vehicleTypeFactory = new VehicleTypeFactory();
            // For example, 3 gives PremiumSuvType, and an unmatched 7 falls back to StandardType.
            absVehicleType = vehicleTypeFactory.createVehicleType(vehicleTypeInt);
        }

        return absVehicleType;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public VehicleTypeAcceptance() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vehicleTypeInt);
        // If the type was never built, this writes null; the reader gets null back, and the getter
        // rebuilds the type later.
        dest.writeParcelable(this.absVehicleType, flags);
        dest.writeByte(this.isAccepted ? (byte) 1 : (byte) 0);
    }

    protected VehicleTypeAcceptance(Parcel in) {
        this.vehicleTypeInt = in.readInt();
        this.absVehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.isAccepted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VehicleTypeAcceptance> CREATOR = new Parcelable.Creator<VehicleTypeAcceptance>() {
        @Override
        public VehicleTypeAcceptance createFromParcel(Parcel source) {
            return new VehicleTypeAcceptance(source);
        }

        @Override
        public VehicleTypeAcceptance[] newArray(int size) {
            return new VehicleTypeAcceptance[size];
        }
    };
}
