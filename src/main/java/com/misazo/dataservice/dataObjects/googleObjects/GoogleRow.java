/*
 * Holds one row of elements that Jackson reads from a JSON "elements" array, and lets the row be
 * passed as a Parcelable by writing out the element list and rebuilding it through GoogleElement's
 * creator.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GoogleRow implements Parcelable {

    /**
     * Jackson binds the "elements" key here, and if the key is absent the list stays null.
     */
    @JsonProperty("elements")
    private ArrayList<GoogleElement> googleElements;

    public ArrayList<GoogleElement> getGoogleElements() {
        return googleElements;
    }

    public void setGoogleElements(ArrayList<GoogleElement> googleElements) {
        this.googleElements = googleElements;
    }

    public static final Parcelable.Creator<GoogleRow> CREATOR = new Parcelable.Creator<GoogleRow>() {
        @Override
        public GoogleRow createFromParcel(Parcel source) {
            return new GoogleRow(source);
        }

        @Override
        public GoogleRow[] newArray(int size) {
            return new GoogleRow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the list back at this same position, and a null list
        // reads back as null.
        dest.writeTypedList(this.googleElements);
    }

    public GoogleRow() {
    }

    /**
     * Rebuilds each element with GoogleElement.CREATOR, the counterpart of writeTypedList in
     * writeToParcel.
     */
    protected GoogleRow(Parcel in) {
        this.googleElements = in.createTypedArrayList(GoogleElement.CREATOR);
    }
}
