/*
 * Represents a driver's vehicle, read from JSON and passed between components as a Parcelable.
 * Only the raw int type code is stored and parceled. getVehicleType turns that code into an
 * AbsVehicleType through VehicleTypeFactory the first time it is asked and keeps the result. The
 * parcel writes nine values and the Parcel constructor reads them back in the same order, leaving
 * vehicleType null so that a restored copy rebuilds it lazily.
 */
package com.misazo.dataservice.dataObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vehicle registered to the driver, mapped from JSON and Parcelable. The vehicle type arrives as
 * an int code under "VehicleType".
 */
public class Vehicle implements Parcelable {

    @JsonProperty("VehicleId")
    private int id;
    @JsonProperty("IsApproved")
    private boolean approved;
    @JsonProperty("IsActive")
    private boolean active;
    @JsonProperty("Year")
    private int year;
    @JsonProperty("Make")
    private String make;
    @JsonProperty("Model")
    private String model;
    @JsonProperty("LicensePlate")
    private String licensePlate;
    @JsonProperty("ImageUrl")
    private String imgUrl;
    @JsonProperty("VehicleType")
    private int vehicleTypeInt;
    /**
     * Not mapped from JSON; it is built from vehicleTypeInt on first use.
     */
    private AbsVehicleType vehicleType;

    public int getId() {
        return id;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isActive() {
        return active;
    }

    public int getYear() {
        return year;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Caches on the first call. If the factory returns null, the cache stays empty and the factory
     * runs again on the next call.
     */
    public AbsVehicleType getVehicleType() {
        if (vehicleType == null) {
            vehicleType = new VehicleTypeFactory().createVehicleType(vehicleTypeInt);
        }
        return vehicleType;
    }

    public Vehicle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // Each boolean goes as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.approved ? (byte) 1 : (byte) 0);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeInt(this.year);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeString(this.licensePlate);
        dest.writeString(this.imgUrl);
        // Only the code is written; the cached vehicleType is left out and rebuilt on demand after
        // unparceling.
        dest.writeInt(this.vehicleTypeInt);
    }

    /**
     * Must read in writeToParcel's order: id, approved, active, year, make, model, plate, image
     * URL, type code. A swap between two neighbouring ints or strings would go unnoticed and
     * silently mix up the values.
     */
    protected Vehicle(Parcel in) {
        this.id = in.readInt();
        this.approved = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.year = in.readInt();
        this.make = in.readString();
        this.model = in.readString();
        this.licensePlate = in.readString();
        this.imgUrl = in.readString();
        this.vehicleTypeInt = in.readInt();
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel source) {
            return new Vehicle(source);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
