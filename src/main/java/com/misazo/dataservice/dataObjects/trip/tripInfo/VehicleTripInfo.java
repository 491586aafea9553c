/*
 * Describes the vehicle assigned to a trip; Jackson fills it from JSON, and it is copied across
 * Android Parcels in a fixed field order. Its vehicle type exists both as the raw code from JSON
 * and as an object that is either set directly or built from that code on first request and then
 * cached.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.misazo.dataservice.factories.VehicleTypeFactory;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VehicleTripInfo implements Parcelable {

    //Variables
    //region
    @JsonProperty("VehicleId")
    private String id;
    @JsonProperty("Make")
    private String make;
    @JsonProperty("Model")
    private String model;
    /**
     * Raw type code, which getVehicleType converts through VehicleTypeFactory when no object is
     * cached.
     */
    @JsonProperty("Type")
    private int vehicleTypeInt;
    /**
     * Not mapped from JSON; it is null until getVehicleType builds it, setVehicleType sets it or a
     * Parcel supplies it.
     */
    private AbsVehicleType vehicleType;
    @JsonProperty("ImageUrl")
    private String imgUrl;
    @JsonProperty("Plate")
    private String licensePlate;
    //endregion

    //Getters && Setters
    //region
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the cached object if there is one; otherwise builds it from vehicleTypeInt and keeps
     * it, so changing the code afterwards does not change what this returns.
     */
    public AbsVehicleType getVehicleType() {
        if(vehicleType == null){
            vehicleType = (new VehicleTypeFactory()).createVehicleType(vehicleTypeInt);
        }
        return vehicleType;
    }

    /**
     * Replaces the cached type directly; passing null makes the next getVehicleType rebuild it
     * from vehicleTypeInt.
     */
    public void setVehicleType(AbsVehicleType vehicle) {
        this.vehicleType = vehicle;
    }

    public int getVehicleTypeInt() {
        return vehicleTypeInt;
    }

    public void setVehicleTypeInt(int vehicleTypeInt) {
        this.vehicleTypeInt = vehicleTypeInt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
    //endregion

    public VehicleTripInfo(){}

    //region implementation
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read these fields in this same order, since a Parcel carries no
     * field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeInt(this.vehicleTypeInt);
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.licensePlate);
    }

    protected VehicleTripInfo(Parcel in) {
        this.id = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.vehicleTypeInt = in.readInt();
        this.vehicleType = in.readParcelable(AbsVehicleType.class.getClassLoader());
        this.imgUrl = in.readString();
        this.licensePlate = in.readString();
    }

    /**
     * Android requires this static field to rebuild VehicleTripInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<VehicleTripInfo> CREATOR = new Creator<VehicleTripInfo>() {
        @Override
        public VehicleTripInfo createFromParcel(Parcel source) {
            return new VehicleTripInfo(source);
        }

        @Override
        public VehicleTripInfo[] newArray(int size) {
            return new VehicleTripInfo[size];
        }
    };
    //endregion
}
