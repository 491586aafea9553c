/*
 * Carries one driver's position as read from JSON: coordinates, an optional bearing, preferred and
 * requestable flags, and a numeric vehicle type. The numeric type becomes an AbsVehicleType
 * through VehicleTypeFactory on first request and is then cached. The whole object can be written
 * to and rebuilt from a Parcel, and the write and read steps must keep the same field order.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DriverLocation implements Parcelable {

    @JsonProperty("Bearing")
    private Double bearing;
    @JsonProperty("VehicleType")
    private int vehicleTypeInt;
    /**
     * Not filled from JSON; getVehicleType builds it from vehicleTypeInt and reuses it afterwards,
     * so calling setVehicleTypeInt once it exists does not change what the getter returns.
     */
    private AbsVehicleType vehicleType;
    @JsonProperty("IsPreferred")
    private boolean isPreferred;
    @JsonProperty("IsRequestable")
    private boolean isRequestable;

    @JsonProperty("Latitude")
    private double latitude;
    @JsonProperty("Longitude")
    private double longitude;

    public Double getBearing() {

        // A missing bearing reads as 0 instead of null, so callers can unbox it without a null
        // check; the stored field still keeps null.
        return (bearing == null) ? 0 : bearing;
    }

    public void setBearing(Double bearing) {
        this.bearing = bearing;
    }

    public AbsVehicleType getVehicleType() {
        if (vehicleType == null) {
            VehicleTypeFactory factory = new VehicleTypeFactory();
            // Ids 2, 3 and 4 pick specific types, and any other value, including the default 0,
            // gives StandardType.
            vehicleType = factory.createVehicleType(vehicleTypeInt);
        }

        return vehicleType;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public void setPreferred(boolean preferred) {
        isPreferred = preferred;
    }

    public boolean isRequestable() {
        return isRequestable;
    }

    public void setRequestable(boolean requestable) {
        isRequestable = requestable;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its kind, so a null bearing comes back as null.
        dest.writeValue(this.bearing);
        dest.writeInt(this.vehicleTypeInt);
        // Writes null if getVehicleType has not been called yet; the reader then gets null, and
        // the getter rebuilds the type from the int.
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeByte(this.isPreferred ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRequestable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public DriverLocation() {
    }

    protected DriverLocation(Parcel in) {
        // Reads must mirror writeToParcel step for step: bearing, type int, type object, two flag
        // bytes, latitude, longitude.
        this.bearing = (Double) in.readValue(Double.class.getClassLoader());
        this.vehicleTypeInt = in.readInt();
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.isPreferred = in.readByte() != 0;
        this.isRequestable = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<DriverLocation> CREATOR = new Parcelable.Creator<DriverLocation>() {
        @Override
        public DriverLocation createFromParcel(Parcel source) {
            return new DriverLocation(source);
        }

        @Override
        public DriverLocation[] newArray(int size) {
            return new DriverLocation[size];
        }
    };
}
