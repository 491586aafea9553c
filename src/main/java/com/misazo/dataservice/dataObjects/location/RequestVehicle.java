/*
 * Carries a vehicle type, a point and a bounding box given by upper and lower corners, as Jackson
 * JSON fields and as an Android Parcelable. The constructors copy coordinates out of Google Maps
 * LatLng values or an Android Location, so no reference to those objects is kept. writeToParcel
 * and the Parcel constructor must use the same field order for a round trip to work.
 */
package com.misazo.dataservice.dataObjects.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

public class RequestVehicle implements Parcelable {
    @JsonProperty("VehicleType")
    private int vehicleType;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    @JsonProperty("UpperLat")
    private double upperLat;

    @JsonProperty("LowerLat")
    private double lowerLat;

    @JsonProperty("UpperLon")
    private double upperLon;

    @JsonProperty("LowerLon")
    private double lowerLon;

    /**
     * Android calls this to rebuild instances from a Parcel, and it hands the work to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<RequestVehicle> CREATOR = new Parcelable.Creator<RequestVehicle>(){

        @Override
        public RequestVehicle createFromParcel(Parcel source)
        {
            return new RequestVehicle(source);
        }

        @Override
        public RequestVehicle[] newArray(int size)
        {
            return new RequestVehicle[size];
        }

    };

    /**
     * Copies the centre and both box corners out of LatLng values. upper supplies
     * upperLat/upperLon and lower supplies lowerLat/lowerLon, so swapping the arguments swaps the
     * box edges. Null arguments throw NullPointerException.
     */
    public RequestVehicle(int type, LatLng loc, LatLng upper, LatLng lower) {
        vehicleType = type;
        latitude = loc.latitude;
        longitude = loc.longitude;
        upperLat = upper.latitude;
        upperLon = upper.longitude;
        lowerLat = lower.latitude;
        lowerLon = lower.longitude;
    }



    /**
     * Same as the LatLng form, but the centre comes from a Location through setLocation.
     */
    public RequestVehicle(int type, Location loc, LatLng upper, LatLng lower) {
        vehicleType = type;
        setLocation(loc);
        upperLat = upper.latitude;
        upperLon = upper.longitude;
        lowerLat = lower.latitude;
        lowerLon = lower.longitude;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vType) {vehicleType = vType;}

    /**
     * Stores only the int that getType returns; the AbsVehicleType object itself is not kept.
     */
    public void setVehicleType(AbsVehicleType absType) { vehicleType = absType.getType(); }

    /**
     * Copies only latitude and longitude. Any other data the Location holds is dropped.
     */
    public void setLocation(Location location){
        latitude = location.getLatitude();
        longitude = location.getLongitude();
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

    public double getUpperLat() {
        return upperLat;
    }

    public void setUpperLat(double upperLat) {
        this.upperLat = upperLat;
    }

    public double getLowerLat() {
        return lowerLat;
    }

    public void setLowerLat(double lowerLat) {
        this.lowerLat = lowerLat;
    }

    public double getUpperLon() {
        return upperLon;
    }

    public void setUpperLon(double upperLon) {
        this.upperLon = upperLon;
    }

    public double getLowerLon() {
        return lowerLon;
    }

    public void setLowerLon(double lowerLon) {
        this.lowerLon = lowerLon;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, latitude, longitude, upperLat, lowerLat, upperLon, lowerLon, with
        // latitudes grouped before longitudes, unlike the constructors. The Parcel constructor
        // must read in exactly this order.
        dest.writeInt(vehicleType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(upperLat);
        dest.writeDouble(lowerLat);
        dest.writeDouble(upperLon);
        dest.writeDouble(lowerLon);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Since all coordinates are doubles, a
     * mismatch would swap values silently instead of failing.
     */
    protected RequestVehicle(Parcel in) {
        vehicleType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        upperLat = in.readDouble();
        lowerLat = in.readDouble();
        upperLon = in.readDouble();
        lowerLon = in.readDouble();
    }
}
