/*
 * Carries the personal details a driver submits to accept a background check. Jackson turns it
 * into JSON using the named keys, and Android passes it between components as a Parcelable.
 * Instances are usually assembled through the nested Builder, whose values the private constructor
 * copies in through the setters. The public no-arg constructor and the setters stay available for
 * Jackson and for direct use. writeToParcel and the Parcel constructor handle the same fields in
 * the same order, encoding booleans as single bytes and the date as a long.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class AcceptBackgroundCheck implements Parcelable {

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("MiddleName")
    private String middleName;

    @JsonProperty("LastName")
    private String lastName;

    /**
     * Jackson writes and reads this Date as a string in the given pattern. Quoted parts of the
     * pattern are literal text. The default timezone and locale markers mean the mapper's own
     * defaults apply, so changing the pattern changes the wire format the server receives.
     */
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            timezone = JsonFormat.DEFAULT_TIMEZONE,
            locale = JsonFormat.DEFAULT_LOCALE)
    @JsonProperty("DateOfBirth")
    private Date dateOfBirth;

    @JsonProperty("SocialSecurityNumber")
    private String socialSecurityNumber;

    @JsonProperty("DriversLicenseNumber")
    private String driversLicenseNumber;

    @JsonProperty("DriverLicenseState")
    private String driversLicenseState;

    /**
     * The JSON key "CopyRequested" differs from the Java name, so use the JSON name when matching
     * server payloads.
     */
    @JsonProperty("CopyRequested")
    private boolean copyRequest;

    @JsonProperty("ZipCode")
    private String zipCode;

    /**
     * Sent next to middleName. Nothing in this class ties the two values together, so callers keep
     * them consistent.
     */
    @JsonProperty("DoesNotHaveMiddleName")
    private boolean doesNotHaveMiddleName;

    /**
     * Copies every builder value through the setters. Reassigning builder values after build()
     * leaves this object unchanged. The Date reference itself is shared, because setDateOfBirth
     * stores it without copying.
     */
    private AcceptBackgroundCheck(Builder builder) {
        setFirstName(builder.firstName);
        setMiddleName(builder.middleName);
        setLastName(builder.lastName);
        setDateOfBirth(builder.dateOfBirth);
        setSocialSecurityNumber(builder.socialSecurityNumber);
        setDriversLicenseNumber(builder.driversLicenseNumber);
        setDriversLicenseState(builder.driversLicenseState);
        setCopyRequest(builder.copyRequest);
        setZipCode(builder.zipCode);
        setDoesNotHaveMiddleName(builder.doesNotHaveMiddleName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getDriversLicenseNumber() {
        return driversLicenseNumber;
    }

    public void setDriversLicenseNumber(String driversLicenseNumber) {
        this.driversLicenseNumber = driversLicenseNumber;
    }

    public String getDriversLicenseState() {
        return driversLicenseState;
    }

    public void setDriversLicenseState(String driversLicenseState) {
        this.driversLicenseState = driversLicenseState;
    }

    public boolean isCopyRequest() {
        return copyRequest;
    }

    public void setCopyRequest(boolean copyRequest) {
        this.copyRequest = copyRequest;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isDoesNotHaveMiddleName() {
        return doesNotHaveMiddleName;
    }

    public void setDoesNotHaveMiddleName(boolean doesNotHaveMiddleName) {
        this.doesNotHaveMiddleName = doesNotHaveMiddleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write the fields in exactly the order the Parcel constructor reads them. Adding,
     * removing or reordering a field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.middleName);
        dest.writeString(this.lastName);
        // A Parcel cannot hold a null long, so a null date is written as -1. The Parcel
        // constructor maps -1 back to null.
        dest.writeLong(this.dateOfBirth != null ? this.dateOfBirth.getTime() : -1);
        dest.writeString(this.socialSecurityNumber);
        dest.writeString(this.driversLicenseNumber);
        dest.writeString(this.driversLicenseState);
        // Booleans go out as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (this.copyRequest ? 1 : 0));
        dest.writeString(this.zipCode);
        dest.writeByte((byte) (this.doesNotHaveMiddleName ? 1 : 0));
    }

    /**
     * Empty constructor that Jackson uses for deserialization. It also lets callers fill an
     * instance through the setters.
     */
    public AcceptBackgroundCheck() {
    }

    protected AcceptBackgroundCheck(Parcel in) {
        this.firstName = in.readString();
        this.middleName = in.readString();
        this.lastName = in.readString();
        // Reads the long first, then maps -1 to null and any other value to a new Date at that
        // many milliseconds since the epoch.
        long tmpDateOfBirth = in.readLong();
        this.dateOfBirth = tmpDateOfBirth == -1 ? null : new Date(tmpDateOfBirth);
        this.socialSecurityNumber = in.readString();
        this.driversLicenseNumber = in.readString();
        this.driversLicenseState = in.readString();
        this.copyRequest = in.readByte() != 0;
        this.zipCode = in.readString();
        this.doesNotHaveMiddleName = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<AcceptBackgroundCheck> CREATOR = new Creator<AcceptBackgroundCheck>() {
        @Override
        public AcceptBackgroundCheck createFromParcel(Parcel source) {
            return new AcceptBackgroundCheck(source);
        }

        @Override
        public AcceptBackgroundCheck[] newArray(int size) {
            return new AcceptBackgroundCheck[size];
        }
    };

    /**
     * Mutable staging object. Each method stores one value and returns this, so calls can be
     * chained. Values never set stay at null for strings and the date, and false for booleans.
     */
    public static final class Builder {
        private String firstName;
        private String middleName;
        private String lastName;
        private Date dateOfBirth;
        private String socialSecurityNumber;
        private String driversLicenseNumber;
        private String driversLicenseState;
        private boolean copyRequest;
        private String zipCode;
        private boolean doesNotHaveMiddleName;

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder middleName(String val) {
            middleName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder dateOfBirth(Date val) {
            dateOfBirth = val;
            return this;
        }

        public Builder socialSecurityNumber(String val) {
            socialSecurityNumber = val;
            return this;
        }

        public Builder driversLicenseNumber(String val) {
            driversLicenseNumber = val;
            return this;
        }

        public Builder driversLicenseState(String val) {
            driversLicenseState = val;
            return this;
        }

        public Builder copyRequest(boolean val) {
            copyRequest = val;
            return this;
        }

        public Builder zipCode(String val) {
            zipCode = val;
            return this;
        }

        public Builder doesNotHaveMiddleName(boolean val) {
            doesNotHaveMiddleName = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects. For example, new Builder().firstName("A").lastName("B").build()
         * gives those names with middleName null and copyRequest false.
         */
        public AcceptBackgroundCheck build() {
            return new AcceptBackgroundCheck(this);
        }
    }
}
