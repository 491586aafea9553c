/*
 * Holds the rider's ids, first name, image path, phone number and rating, filled by Jackson from
 * the capitalized JSON keys. writeToParcel and the Parcel constructor move the same six fields in
 * one fixed order, so the two must change together. The marker icon is the one field set after
 * loading; it lives only in this instance and is lost when the object is parcelled, so a Passenger
 * rebuilt from a Parcel has a null icon until setPassengerIcon is called again.
 */
package com.misazo.dataservice.dataObjects.users;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The rider on a trip, mapped from JSON and Parcelable. The rating is a fraction, so 0.95 means
 * 95%.
 */
public class Passenger implements Parcelable {

    /**
     * Two separate ids come from JSON: UserId fills id and FareId fills fareID.
     */
    @JsonProperty("UserId")
    private String id;

    @JsonProperty("FareId")
    private String fareID;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("ImagePath")
    private String imagePath;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    /**
     * Boxed, so an absent rating stays null here and through the Parcel.
     */
    @JsonProperty("Rating")
    private Double rating;

    /**
     * Map marker icon made by the app; neither in the JSON nor in the Parcel.
     */
    @JsonIgnore
    private Bitmap passengerIcon;

    public String getId() {
        return id;
    }

    public String getFareID() {
        return fareID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getRating() {
        return rating;
    }

    public Bitmap getPassengerIcon() {
        return passengerIcon;
    }

    /**
     * Only setter in the class; every other field is set by Jackson or by the Parcel constructor.
     */
    public void setPassengerIcon(Bitmap passengerIcon) {
        this.passengerIcon = passengerIcon;
    }

    public Passenger() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below exactly; the icon is left out on purpose.
        dest.writeString(this.id);
        dest.writeString(this.fareID);
        dest.writeString(this.firstName);
        dest.writeString(this.imagePath);
        dest.writeString(this.phoneNumber);
        // writeValue keeps a null rating null.
        dest.writeValue(this.rating);
    }

    /**
     * Reads in write order and does not touch passengerIcon, which stays null.
     */
    protected Passenger(Parcel in) {
        this.id = in.readString();
        this.fareID = in.readString();
        this.firstName = in.readString();
        this.imagePath = in.readString();
        this.phoneNumber = in.readString();
        // readValue returns Object, so the result is cast back to Double.
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
