/*
 * Holds an address with its coordinates and fix accuracy, moving between JSON, Parcelables and
 * android Location. getFareLocation builds one from a fix, and getLocation builds a fresh Location
 * back from the stored values; the address passes through neither conversion. The parcel stores
 * address, accuracy, latitude and longitude, in that order.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An address with its coordinates and accuracy, used for pickup, destination, start and end
 * points. Mapped from and to JSON and Parcelable.
 */
public class FareLocation implements Parcelable {

    @JsonProperty("Address")
    private String address;

    /**
     * Stored as a double while Location uses a float, so getLocation narrows it and any precision
     * beyond float is lost on that path.
     */
    @JsonProperty("Accuracy")
    private double accuracy;

    @JsonProperty("Latitude")
    private double latitude;

    @JsonProperty("Longitude")
    private double longitude;

    /**
     * Takes the position and accuracy of a fix; the address stays null.
     */
    public static FareLocation getFareLocation(Location location) {
        FareLocation fareLocation = new FareLocation();
        // Location.getAccuracy returns 0.0 when the fix has no accuracy, so a missing accuracy is
        // stored here as 0.
        fareLocation.setAccuracy(location.getAccuracy());
        fareLocation.setLatitude(location.getLatitude());
        fareLocation.setLongitude(location.getLongitude());
        return fareLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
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

    /**
     * A new android Location at these coordinates with this accuracy. Not part of the JSON.
     */
    @JsonIgnore
    public Location getLocation() {
        // The provider name is the fixed string FareLocation; time, speed and bearing stay unset.
        Location location = new Location("FareLocation");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy((float) accuracy);
        return location;
    }

    public FareLocation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeDouble(this.accuracy);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Reads in writeToParcel's order: address first, as a string that may be null, then the three
     * doubles.
     */
    protected FareLocation(Parcel in) {
        this.address = in.readString();
        this.accuracy = in.readDouble();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<FareLocation> CREATOR = new Creator<FareLocation>() {
        @Override
        public FareLocation createFromParcel(Parcel source) {
            return new FareLocation(source);
        }

        @Override
        public FareLocation[] newArray(int size) {
            return new FareLocation[size];
        }
    };
}
