/*
 * Carries closing data for a trip: trip id, comment, an optional additional amount, an optional
 * ApprovePassenger flag and a timestamp, sent as JSON and passable as an Android Parcel. Both the
 * public constructor and Builder stamp the current time, so a fresh object has a Timestamp unless
 * date(null) clears it. Null fields are omitted from the JSON. The Parcel writer and reader share
 * one fixed field order, with -1 standing for a null date.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DriverFinishTrip implements Parcelable {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Comment")
    private String comment;

    /**
     * Boxed so that null means no amount and the key is omitted. A value of 0.0 would be sent as a
     * number.
     */
    @JsonProperty("AdditionalAmount")
    private Double additionalAmount;

    @JsonProperty("ApprovePassenger")
    private Boolean approvePassenger;

    /**
     * Output is seconds, then three millisecond digits, the literal 0000 and an offset like -0500.
     * The ##default settings defer to the ObjectMapper's locale and time zone.
     */
    @JsonFormat(locale = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING,
            timezone = "##default")
    @JsonProperty("Timestamp")
    private Date date;

    public DriverFinishTrip() {
        date = new Date();
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, a string, two type-tagged values,
     * then a long where -1 maps back to null.
     */
    protected DriverFinishTrip(Parcel in) {
        this.tripID = in.readInt();
        this.comment = in.readString();
        this.additionalAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.approvePassenger = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    /**
     * The amount and approval flag are assigned directly rather than through their setters, with
     * the same effect.
     */
    private DriverFinishTrip(Builder builder) {
        setTripID(builder.tripID);
        setComment(builder.comment);
        this.additionalAmount = builder.additionalAmount;
        this.approvePassenger = builder.approvePassenger;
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

    public Double getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(Double additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    /**
     * Returns a boxed Boolean that may be null, so unboxing it in a boolean context throws
     * NullPointerException when it is unset.
     */
    public Boolean isApprovePassenger() {
        return approvePassenger;
    }

    public void setApprovePassenger(Boolean approvePassenger) {
        this.approvePassenger = approvePassenger;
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
        dest.writeValue(this.additionalAmount);
        dest.writeValue(this.approvePassenger);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    public static final Parcelable.Creator<DriverFinishTrip> CREATOR = new Parcelable.Creator<DriverFinishTrip>() {
        @Override
        public DriverFinishTrip createFromParcel(Parcel source) {
            return new DriverFinishTrip(source);
        }

        @Override
        public DriverFinishTrip[] newArray(int size) {
            return new DriverFinishTrip[size];
        }
    };

    public static final class Builder {
        private int tripID;
        private String comment;
        private Double additionalAmount;
        private Boolean approvePassenger;
        private Date date;

        /**
         * The date is taken when the builder is created, not when build() runs, so a builder that
         * is kept and reused repeats that earlier time.
         */
        public Builder() {
            this.date = new Date();
        }

        public Builder tripID(int val) {
            this.tripID = val;
            return this;
        }

        public Builder comment(String val) {
            this.comment = val;
            return this;
        }

        public Builder additionalAmount(Double val) {
            this.additionalAmount = val;
            return this;
        }

        public Builder approvePassenger(Boolean val) {
            this.approvePassenger = val;
            return this;
        }

        public Builder date(Date val) {
            this.date = val;
            return this;
        }

        public DriverFinishTrip build() {
            return new DriverFinishTrip(this);
        }
    }
}
