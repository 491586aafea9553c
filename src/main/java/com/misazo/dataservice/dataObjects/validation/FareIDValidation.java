/*
 * Carries one validity flag for a fare ID, read from the JSON property IsValid. It is Parcelable
 * so the flag can travel between Android components.
 */
package com.misazo.dataservice.dataObjects.validation;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FareIDValidation implements Parcelable {
    @JsonProperty ("IsValid")
    private boolean isValid;

    public FareIDValidation() {
        super();
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
    }

    protected FareIDValidation(Parcel in) {
        // Any nonzero byte reads back as true, which mirrors the single byte that writeToParcel
        // writes.
        this.isValid = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FareIDValidation> CREATOR = new Parcelable.Creator<FareIDValidation>() {
        @Override
        public FareIDValidation createFromParcel(Parcel source) {
            return new FareIDValidation(source);
        }

        @Override
        public FareIDValidation[] newArray(int size) {
            return new FareIDValidation[size];
        }
    };
}
