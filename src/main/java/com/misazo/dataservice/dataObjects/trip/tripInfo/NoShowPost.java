/*
 * Holds a trip id, a timestamp taken at creation, and a latitude and longitude copied from an
 * Android Location, under the JSON keys TripId, Timestamp, Latitude and Longitude. Instances are
 * either made from a trip id plus a Location or rebuilt from a Parcel, since there is no
 * no-argument constructor.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class NoShowPost implements Parcelable {
    @JsonProperty("TripId")
    private int tripID;
    @JsonProperty("Timestamp")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    private Date timeStamp = new Date();
    @JsonProperty("Latitude")
    private double latitude;
    @JsonProperty("Longitude")
    private double longitude;

    /**
     * Copies only the latitude and longitude from the Location, so any other data it holds is
     * dropped; a null location throws a NullPointerException. The timestamp is already set to now
     * by its field initializer.
     */
    public NoShowPost(int tripID, Location location) {
        this.tripID = tripID;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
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

    /**
     * The order is trip id, timestamp as epoch milliseconds (-1 for null), latitude, longitude,
     * and the Parcel constructor reads in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeLong(timeStamp != null ? timeStamp.getTime() : -1);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * The field initializer sets timeStamp to now before this body runs, but the value read here
     * replaces it, so a -1 yields null.
     */
    protected NoShowPost(Parcel in) {
        this.tripID = in.readInt();
        long tmpTimeStamp = in.readLong();
        this.timeStamp = tmpTimeStamp == -1 ? null : new Date(tmpTimeStamp);
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<NoShowPost> CREATOR = new Parcelable.Creator<NoShowPost>() {
        @Override
        public NoShowPost createFromParcel(Parcel source) {
            return new NoShowPost(source);
        }

        @Override
        public NoShowPost[] newArray(int size) {
            return new NoShowPost[size];
        }
    };
}
