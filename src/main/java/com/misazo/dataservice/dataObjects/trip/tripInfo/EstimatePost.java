/*
 * Builds the request body for a price estimate: an id, a trip distance in miles, a duration in
 * minutes, a vehicle type code, a timestamp and the start coordinates. Callers either use setters
 * on a default instance, or chain Builder calls and finish with build(), whose private constructor
 * copies every Builder field through the setters. Both paths default the timestamp to the moment
 * their object is created. The same fields are written to and read from an Android Parcel in a
 * fixed order.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.AbsVehicleType;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * This is the object needed for post the estimate
 */
@SuppressWarnings("SuspiciousNameCombination")
public class EstimatePost implements Parcelable {
    @JsonProperty("Id")
    private String id;
    @JsonProperty("DistanceInMiles")
    private double distanceInMiles;
    @JsonProperty("TimeInMinutes")
    private double timeInMinutes;
    @JsonProperty("VehicleType")
    private int vehicleType;
    @JsonProperty("Timestamp")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    private Date timeStamp = new Date();
    @JsonProperty("StartLatitude")
    private double startLat;
    @JsonProperty("StartLongitude")
    private double startLong;

    public EstimatePost() {
    }

    /**
     * Copies all seven Builder fields, so the result reflects the Builder at the moment build()
     * runs; later changes to the Builder do not reach it.
     */
    private EstimatePost(Builder builder) {
        setId(builder.id);
        setDistanceInMiles(builder.distanceInMiles);
        setTimeInMinutes(builder.timeInMinutes);
        setVehicleType(builder.vehicleType);
        setTimeStamp(builder.timeStamp);
        setStartLat(builder.startLat);
        setStartLong(builder.startLong);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDistanceInMiles() {
        return distanceInMiles;
    }

    public void setDistanceInMiles(double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    public double getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(double timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLong() {
        return startLong;
    }

    public void setStartLong(double startLong) {
        this.startLong = startLong;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, distance, time, vehicle type, timestamp, latitude, longitude, and the
     * Parcel constructor reads in the same order. A null timestamp is sent as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.distanceInMiles);
        dest.writeDouble(this.timeInMinutes);
        dest.writeInt(this.vehicleType);
        dest.writeLong(timeStamp != null ? timeStamp.getTime() : -1);
        dest.writeDouble(this.startLat);
        dest.writeDouble(this.startLong);
    }

    protected EstimatePost(Parcel in) {
        this.id = in.readString();
        this.distanceInMiles = in.readDouble();
        this.timeInMinutes = in.readDouble();
        this.vehicleType = in.readInt();
        long tmpTimeStamp = in.readLong();
        // A -1 read here becomes a null timestamp, not the current time that the field initializer
        // would give.
        this.timeStamp = tmpTimeStamp == -1 ? null : new Date(tmpTimeStamp);
        this.startLat = in.readDouble();
        this.startLong = in.readDouble();
    }

    public static final Parcelable.Creator<EstimatePost> CREATOR = new Parcelable.Creator<EstimatePost>() {
        @Override
        public EstimatePost createFromParcel(Parcel source) {
            return new EstimatePost(source);
        }

        @Override
        public EstimatePost[] newArray(int size) {
            return new EstimatePost[size];
        }
    };

    /**
     * Each Builder method returns this for chaining. Numeric fields left unset stay 0 and the id
     * stays null.
     */
    public static final class Builder {
        private double startLat;
        private double startLong;
        private String id;
        private double distanceInMiles;
        private double timeInMinutes;
        private int vehicleType;
        /**
         * Captured when the Builder is created, not when build() runs, so a Builder kept for a
         * while yields an older timestamp unless timeStamp() is called.
         */
        private Date timeStamp = new Date();

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder distanceInMiles(double val) {
            distanceInMiles = val;
            return this;
        }

        public Builder timeInMinutes(double val) {
            timeInMinutes = val;
            return this;
        }

        public Builder vehicleType(int val) {
            vehicleType = val;
            return this;
        }

        public Builder timeStamp(Date val) {
            timeStamp = val;
            return this;
        }

        public Builder startLat(double val) {
            startLat = val;
            return this;
        }

        public Builder startLong(double val) {
            startLong = val;
            return this;
        }

        /**
         * This overload takes the int code from val.getType(), and passing null throws a
         * NullPointerException. If both vehicleType overloads are called, the last call wins.
         */
        public Builder vehicleType(AbsVehicleType val) {
            vehicleType = val.getType();
            return this;
        }

        public EstimatePost build() {
            return new EstimatePost(this);
        }
    }
}
