/*
 * Holds a trip id with a timestamp and an optional automatic start time. Jackson serializes it
 * with null fields omitted, and Android components pass it as a Parcel. The stored timestamp
 * starts as the construction time, while getTimestamp hands back the current time instead of the
 * field.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestedTrip implements Parcelable {
    @JsonProperty("TripId")
    private int tripID;
    @JsonProperty("Timestamp")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    private Date timestamp = new Date();
    @JsonProperty("AutoTripStartTime")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    private Date autoTripStartTime;

    public RequestedTrip() {
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    /**
     * Builds a new Date on each call, so two calls give different instants and the value passed to
     * setTimestamp is not what this returns. The stored field is read only by writeToParcel.
     */
    public Date getTimestamp() {
        return new Date();
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getAutoTripStartTime() {
        return autoTripStartTime;
    }

    public void setAutoTripStartTime(Date autoTripStartTime) {
        this.autoTripStartTime = autoTripStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then both dates as epoch milliseconds with -1 meaning null; the Parcel
     * constructor must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1);
        dest.writeLong(autoTripStartTime != null ? autoTripStartTime.getTime() : -1);
    }

    /**
     * A -1 long read back gives a null date, so a parcel written with a null timestamp restores
     * null, not the construction-time default.
     */
    protected RequestedTrip(Parcel in) {
        this.tripID = in.readInt();
        long tmpTimestamp = in.readLong();
        this.timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp);
        long tmpAutoTripStartTime = in.readLong();
        this.autoTripStartTime = tmpAutoTripStartTime == -1 ? null : new Date(tmpAutoTripStartTime);
    }

    /**
     * Parcelable requires this so Android can recreate instances and arrays from a Parcel through
     * the protected constructor.
     */
    public static final Parcelable.Creator<RequestedTrip> CREATOR = new Parcelable.Creator<RequestedTrip>() {
        @Override
        public RequestedTrip createFromParcel(Parcel source) {
            return new RequestedTrip(source);
        }

        @Override
        public RequestedTrip[] newArray(int size) {
            return new RequestedTrip[size];
        }
    };
}
