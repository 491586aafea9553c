/*
 * Carries a trip cancellation request: trip id, numeric reason, an optional waive-charges flag and
 * optional free text. It is serialized to JSON and can also be passed as an Android Parcel. It can
 * be filled through setters or through Builder, whose build() copies every builder field through
 * those same setters. With NON_NULL inclusion, the WaiveCharges and AdditionalInformation keys are
 * dropped when null. TripId and Reason are ints, so they are always sent, as 0 if never set.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelTripWithReason implements Parcelable {

    @JsonProperty("TripId")
    private int tripID;

    @JsonProperty("Reason")
    private int reason;

    /**
     * Boxed so there are three states: true, false, or null, which leaves the key out of the JSON.
     */
    @JsonProperty("WaiveCharges")
    private Boolean waiveCharges;

    @JsonProperty("AdditionalInformation")
    private String additionalInformation;

    public CancelTripWithReason() {
    }

    private CancelTripWithReason(Builder builder) {
        setTripID(builder.tripID);
        setReason(builder.reason);
        setWaiveCharges(builder.waiveCharges);
        setAdditionalInformation(builder.additionalInformation);
    }

    public int getTripID() {
        return tripID;
    }

    public void setTripID(int tripID) {
        this.tripID = tripID;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public Boolean getWaiveCharges() {
        return waiveCharges;
    }

    public void setWaiveCharges(Boolean waiveCharges) {
        this.waiveCharges = waiveCharges;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripID);
        dest.writeInt(this.reason);
        // writeValue tags the value with its type, so a null Boolean survives the round trip.
        // readValue in the Parcel constructor must read this slot right after the two ints.
        dest.writeValue(this.waiveCharges);
        dest.writeString(this.additionalInformation);
    }

    protected CancelTripWithReason(Parcel in) {
        this.tripID = in.readInt();
        this.reason = in.readInt();
        this.waiveCharges = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.additionalInformation = in.readString();
    }

    public static final Parcelable.Creator<CancelTripWithReason> CREATOR = new Parcelable.Creator<CancelTripWithReason>() {
        @Override
        public CancelTripWithReason createFromParcel(Parcel source) {
            return new CancelTripWithReason(source);
        }

        @Override
        public CancelTripWithReason[] newArray(int size) {
            return new CancelTripWithReason[size];
        }
    };

    /**
     * Fields start at 0, 0, null and null. A build() with no setter calls therefore gives tripID
     * 0, reason 0 and neither optional key.
     */
    public static final class Builder {
        private int tripID;
        private int reason;
        private Boolean waiveCharges;
        private String additionalInformation;

        public Builder() {
        }

        public Builder tripID(int val) {
            tripID = val;
            return this;
        }

        public Builder reason(int val) {
            reason = val;
            return this;
        }

        public Builder waiveCharges(Boolean val) {
            waiveCharges = val;
            return this;
        }

        public Builder additionalInformation(String val) {
            additionalInformation = val;
            return this;
        }

        public CancelTripWithReason build() {
            return new CancelTripWithReason(this);
        }
    }
}
