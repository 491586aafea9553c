/*
 * Holds the driver's identity, contact details, image path and rating, filled by Jackson from the
 * capitalized JSON keys and read through getters only. The same fields also travel between Android
 * components as a Parcel: writeToParcel and the Parcel constructor must read and write them in the
 * same order, with the rating last. getRatingString is the only derived value; it turns the stored
 * fraction into display text.
 */
package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

/**
 * The logged-in driver's profile, mapped from JSON and Parcelable. The rating is a fraction, so
 * 0.95 means 95%.
 */
public class DriverProfile implements Parcelable {

    @JsonProperty("FareId")
    private String fareID;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("PhoneNumber")
    private String phoneNumber;

    @JsonProperty("ImagePath")
    private String imagePath;

    /**
     * Boxed so that a missing rating stays null instead of becoming 0.0.
     */
    @JsonProperty("Rating")
    private Double rating;

    public String getFareID() {
        return fareID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Double getRating() {
        return rating;
    }

    /**
     * The rating as a whole percentage, e.g. 0.95 gives "95%"; no rating gives "0%".
     */
    public String getRatingString() {
        // %.0f rounds half up, so 0.956 gives 95.6 and then "96%"; the default locale decides the
        // digits and separators.
        return String.format(Locale.getDefault(), "%.0f%%", rating == null ? 0d : rating * 100d);
    }

    public DriverProfile() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them; moving or adding a field here without
        // the same change there shifts every later value.
        dest.writeString(this.fareID);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.imagePath);
        // writeValue keeps a null rating null.
        dest.writeValue(this.rating);
    }

    /**
     * Used only by CREATOR; reads the strings back in write order, so a null string written comes
     * back null.
     */
    protected DriverProfile(Parcel in) {
        this.fareID = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.imagePath = in.readString();
        // readValue returns Object, so the cast is needed; Double's class loader is enough for a
        // boxed Double.
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Required by Parcelable; Android finds it by this exact name to rebuild DriverProfile objects
     * and arrays.
     */
    public static final Creator<DriverProfile> CREATOR = new Creator<DriverProfile>() {
        @Override
        public DriverProfile createFromParcel(Parcel source) {
            return new DriverProfile(source);
        }

        @Override
        public DriverProfile[] newArray(int size) {
            return new DriverProfile[size];
        }
    };
}
