/*
 * Holds the start of a trip: a trip id, a start location and a start time, mapped to the JSON keys
 * TripId, StartLocation and Timestamp. It can also be written to an Android Parcel. The start time
 * defaults to the moment the object is constructed.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class StartTrip implements Parcelable {
    @JsonProperty("TripId")
    private int tripID;
    @JsonProperty("StartLocation")
    private FareLocation fareLocation;
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    @JsonProperty("Timestamp")
    private Date startTime = new Date();

    public StartTrip() {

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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the location through writeParcelable with flags 0, then the time as
     * epoch milliseconds with -1 for null. The Parcel constructor below reads the same three
     * values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeParcelable(this.fareLocation, 0);
        dest.writeLong(startTime != null ? startTime.getTime() : -1);
    }

    /**
     * Reads the location with FareLocation's class loader so that its Parcelable creator can be
     * found; a -1 time becomes a null start time.
     */
    protected StartTrip(Parcel in) {
        this.tripID = in.readInt();
        this.fareLocation = in.readParcelable(FareLocation.class.getClassLoader());
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
    }

    public static final Parcelable.Creator<StartTrip> CREATOR = new Parcelable.Creator<StartTrip>() {
        @Override
        public StartTrip createFromParcel(Parcel source) {
            return new StartTrip(source);
        }

        @Override
        public StartTrip[] newArray(int size) {
            return new StartTrip[size];
        }
    };
}
