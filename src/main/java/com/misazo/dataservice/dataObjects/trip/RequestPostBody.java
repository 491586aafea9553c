/*
 * Carries a trip request both as a Jackson JSON body and as an Android Parcel: pickup and drop-off
 * locations, a vehicle type code, an optional preferred driver, an optional scheduled time, free
 * text, a creation time and a pricing token. The Builder fills six of these fields by calling the
 * setters from the private constructor. requestCreatedTime and pricingToken have no Builder
 * method, so they must be set with their setters after build(). The class-level NON_NULL setting
 * makes Jackson leave out every null field. vehicleType is a primitive int, so it is always
 * written, as 0 when never set.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostBody implements Parcelable {
    @JsonProperty("RequestLocation")
    FareLocation requestLocation;
    @JsonProperty("DestinationLocation")
    FareLocation destinationLocation;
    @JsonProperty("VehicleType")
    private int vehicleType;
    /**
     * Stays null unless set, so under NON_NULL the PreferredDriverId key is left out of the JSON
     * entirely.
     */
    @JsonProperty("PreferredDriverId")
    private Integer preferredDriverID = null;
    /**
     * The pattern prints the milliseconds, then a literal 0000, then the zone offset, so
     * 12:30:05.123 in UTC becomes 12:30:05.1230000+0000. The zone is the mapper's default, which
     * is UTC unless configured. Every other date in these trip objects uses the same pattern.
     */
    @JsonProperty("ScheduledTime")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    Date scheduledTime;
    @JsonProperty("AdditionalInformation")
    String additionalInformation;
    @JsonProperty("RequestCreatedTime")
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = "##default",
            locale = "##default")
    private Date requestCreatedTime;
    @JsonProperty("PricingToken")
    private String pricingToken;

    public RequestPostBody() {

    }

    /**
     * Copies only the six Builder fields; requestCreatedTime and pricingToken stay null until
     * their setters are called.
     */
    private RequestPostBody(Builder builder) {
        setRequestLocation(builder.requestLocation);
        setDestinationLocation(builder.destinationLocation);
        setVehicleType(builder.vehicleType);
        setPreferredDriverID(builder.preferredDriverID);
        setScheduledTime(builder.scheduledTime);
        setAdditionalInformation(builder.additionalInformation);
    }

    public FareLocation getRequestLocation() {
        return requestLocation;
    }

    public void setRequestLocation(FareLocation requestLocation) {
        this.requestLocation = requestLocation;
    }

    public FareLocation getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(FareLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getPreferredDriverID() {
        return preferredDriverID;
    }

    public void setPreferredDriverID(Integer preferredDriverID) {
        this.preferredDriverID = preferredDriverID;
    }

    public Date getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(Date scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public String getPricingToken() {
        return pricingToken;
    }

    public void setPricingToken(String pricingToken) {
        this.pricingToken = pricingToken;
    }

    public Date getRequestCreatedTime() {
        return requestCreatedTime;
    }

    public void setRequestCreatedTime(Date requestCreatedTime) {
        this.requestCreatedTime = requestCreatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format: the Parcel constructor reads in exactly this
     * sequence, so any added, removed or reordered write needs the same change there. Dates are
     * written as epoch milliseconds, with -1 standing for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestLocation, flags);
        dest.writeParcelable(this.destinationLocation, flags);
        dest.writeInt(this.vehicleType);
        // writeValue tags the value with its type, so a null preferred driver survives the round
        // trip, which a plain writeInt could not do.
        dest.writeValue(this.preferredDriverID);
        dest.writeLong(scheduledTime != null ? scheduledTime.getTime() : -1);
        dest.writeString(this.additionalInformation);
        dest.writeLong(requestCreatedTime != null ? requestCreatedTime.getTime() : -1);
        dest.writeString(this.pricingToken);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, turning each -1 long back into
     * a null Date.
     */
    protected RequestPostBody(Parcel in) {
        this.requestLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.destinationLocation = in.readParcelable(FareLocation.class.getClassLoader());
        this.vehicleType = in.readInt();
        this.preferredDriverID = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpScheduledTime = in.readLong();
        this.scheduledTime = tmpScheduledTime == -1 ? null : new Date(tmpScheduledTime);
        this.additionalInformation = in.readString();
        long tmpRequestCreatedTime = in.readLong();
        this.requestCreatedTime = tmpRequestCreatedTime == -1 ? null : new Date(tmpRequestCreatedTime);
        this.pricingToken = in.readString();
    }

    /**
     * Parcelable requires this so Android can recreate instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<RequestPostBody> CREATOR = new Parcelable.Creator<RequestPostBody>() {
        @Override
        public RequestPostBody createFromParcel(Parcel source) {
            return new RequestPostBody(source);
        }

        @Override
        public RequestPostBody[] newArray(int size) {
            return new RequestPostBody[size];
        }
    };

    /**
     * Each Builder method stores its value and returns the same Builder, so calls chain before
     * build(). Unset fields keep Java defaults: null, or 0 for vehicleType.
     */
    public static final class Builder {
        private FareLocation requestLocation;
        private FareLocation destinationLocation;
        private int vehicleType;
        private Integer preferredDriverID;
        private Date scheduledTime;
        private String additionalInformation;

        public Builder() {
        }

        public Builder requestLocation(FareLocation val) {
            requestLocation = val;
            return this;
        }

        public Builder destinationLocation(FareLocation val) {
            destinationLocation = val;
            return this;
        }

        public Builder vehicleType(int val) {
            vehicleType = val;
            return this;
        }

        public Builder preferredDriverID(Integer val) {
            preferredDriverID = val;
            return this;
        }

        public Builder scheduledTime(Date val) {
            scheduledTime = val;
            return this;
        }

        public Builder additionalInformation(String val) {
            additionalInformation = val;
            return this;
        }

        public RequestPostBody build() {
            return new RequestPostBody(this);
        }
    }
}
