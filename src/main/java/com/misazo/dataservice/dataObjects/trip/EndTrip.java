/*
 * Carries the end of a trip: trip id, end location, end time, distance in meters and an address.
 * It is sent as JSON and can be passed as an Android Parcel, with the FareLocation nested as its
 * own Parcelable. There is no JsonInclude setting, so unset fields such as fareLocation or address
 * are written as JSON nulls rather than omitted.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class EndTrip implements Parcelable {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("EndLocation")
    private FareLocation fareLocation;

    @JsonProperty("EndTime")
    @JsonFormat(locale = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING,
            timezone = "##default")
    private Date endTime;

    /**
     * Primitive, so an unset distance is sent as 0.0.
     */
    @JsonProperty("DistanceMeters")
    private double distanceMeters;

    @JsonProperty("Address")
    private String address;

    /**
     * tripID starts at -1, not 0, so a trip id that is never set is sent as -1. endTime starts at
     * construction time.
     */
    public EndTrip() {
        tripID = -1;
        endTime = new Date();
    }

    protected EndTrip(Parcel in) {
        this.tripID = in.readInt();
        // readParcelable needs FareLocation's class loader to find its CREATOR. A location written
        // as null reads back as null.
        this.fareLocation = in.readParcelable(FareLocation.class.getClassLoader());
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.distanceMeters = in.readDouble();
        this.address = in.readString();
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public FareLocation getFareLocation() {
        return fareLocation;
    }

    public void setFareLocation(FareLocation fareLocation) {
        this.fareLocation = fareLocation;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public double getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(double distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeParcelable(this.fareLocation, 0);
        // A null end time is encoded as -1 and decoded back to null. The five writes must stay in
        // the order the Parcel constructor reads them.
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeDouble(this.distanceMeters);
        dest.writeString(this.address);
    }

    public static final Parcelable.Creator<EndTrip> CREATOR = new Parcelable.Creator<EndTrip>() {
        @Override
        public EndTrip createFromParcel(Parcel source) {
            return new EndTrip(source);
        }

        @Override
        public EndTrip[] newArray(int size) {
            return new EndTrip[size];
        }
    };
}
