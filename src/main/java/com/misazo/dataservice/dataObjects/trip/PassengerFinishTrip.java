/*
 * Carries closing data for a trip: trip id, comment, tip amount, an ApproveDriver flag and a
 * timestamp, sent as JSON and passable as an Android Parcel. The public constructor stamps the
 * current time, but Builder does not, so a built object has a null date unless date() is called.
 * There is no JsonInclude setting, so null fields are still written and such an object sends a
 * null Timestamp.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class PassengerFinishTrip implements Parcelable {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Comment")
    private String comment;

    /**
     * Primitive, so no tip is sent as 0.0 rather than omitted. The same holds for approveDriver,
     * which defaults to false.
     */
    @JsonProperty("TipAmount")
    private double tipAmount;

    @JsonProperty("ApproveDriver")
    private boolean approveDriver;

    /**
     * Output is seconds, then three millisecond digits, the literal 0000 and a zone offset. The
     * ##default values use the ObjectMapper's locale and time zone.
     */
    @JsonFormat(locale = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING,
            timezone = "##default")
    @JsonProperty("Timestamp")
    private Date date;


    public PassengerFinishTrip() {
        date = new Date();
    }

    /**
     * Reads an int, a string, a double, a byte where any non-zero value means true, then a long
     * where -1 becomes null. This order must mirror writeToParcel.
     */
    protected PassengerFinishTrip(Parcel in) {
        this.tripID = in.readInt();
        this.comment = in.readString();
        this.tipAmount = in.readDouble();
        this.approveDriver = in.readByte() != 0;
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    /**
     * Copies every builder field through the public setters, including a null date when date() was
     * never called.
     */
    private PassengerFinishTrip(Builder builder) {
        setTripID(builder.tripID);
        setComment(builder.comment);
        setTipAmount(builder.tipAmount);
        setApproveDriver(builder.approveDriver);
        setDate(builder.date);
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public boolean isApproveDriver() {
        return approveDriver;
    }

    public void setApproveDriver(boolean approveDriver) {
        this.approveDriver = approveDriver;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeString(this.comment);
        dest.writeDouble(this.tipAmount);
        dest.writeByte(this.approveDriver ? (byte) 1 : (byte) 0);
        // A null date goes out as -1, the value the Parcel constructor maps back to null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    public static final Parcelable.Creator<PassengerFinishTrip> CREATOR = new Parcelable.Creator<PassengerFinishTrip>() {
        @Override
        public PassengerFinishTrip createFromParcel(Parcel source) {
            return new PassengerFinishTrip(source);
        }

        @Override
        public PassengerFinishTrip[] newArray(int size) {
            return new PassengerFinishTrip[size];
        }
    };

    /**
     * Starts as tripID 0, a null comment, tip 0.0, approveDriver false and a null date.
     */
    public static final class Builder {
        private int tripID;
        private String comment;
        private double tipAmount;
        private boolean approveDriver;
        private Date date;

        public Builder() {
        }

        public Builder tripID(int val) {
            tripID = val;
            return this;
        }

        public Builder comment(String val) {
            comment = val;
            return this;
        }

        public Builder tipAmount(double val) {
            tipAmount = val;
            return this;
        }

        public Builder approveDriver(boolean val) {
            approveDriver = val;
            return this;
        }

        public Builder date(Date val) {
            date = val;
            return this;
        }

        public PassengerFinishTrip build() {
            return new PassengerFinishTrip(this);
        }
    }
}
