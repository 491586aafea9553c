/*
 * Holds the southwest and northeast corners of a Google bounding box, mapped from the JSON keys
 * "southwest" and "northeast" and passed between components as a Parcelable.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoogleBound implements Parcelable {

    @JsonProperty("southwest")
    GoogleLatLng southWest;
    @JsonProperty("northeast")
    GoogleLatLng northEast;

    public GoogleLatLng getSouthWest() {
        return southWest;
    }

    public void setSouthWest(GoogleLatLng southWest) {
        this.southWest = southWest;
    }

    public GoogleLatLng getNorthEast() {
        return northEast;
    }

    public void setNorthEast(GoogleLatLng northEast) {
        this.northEast = northEast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Corners are written southwest first, then northeast, and the Parcel constructor reads
        // them in that same order; reordering one side without the other would swap the corners.
        dest.writeParcelable(this.southWest, flags);
        dest.writeParcelable(this.northEast, flags);
    }

    /**
     * Empty constructor for Jackson, which then fills the annotated fields.
     */
    public GoogleBound() {
    }

    protected GoogleBound(Parcel in) {
        this.southWest = in.readParcelable(GoogleLatLng.class.getClassLoader());
        this.northEast = in.readParcelable(GoogleLatLng.class.getClassLoader());
    }

    public static final Creator<GoogleBound> CREATOR = new Creator<GoogleBound>() {
        @Override
        public GoogleBound createFromParcel(Parcel source) {
            return new GoogleBound(source);
        }

        @Override
        public GoogleBound[] newArray(int size) {
            return new GoogleBound[size];
        }
    };
}
