/*
 * Holds the "rows" of a Google Distance Matrix response and picks out the single element used as
 * an ETA. Rows are parcelled as a typed list of GoogleRow.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class GoogleDistanceMatrix implements Parcelable {

    @JsonProperty("rows")
    private ArrayList<GoogleRow> googleRows;

    public ArrayList<GoogleRow> getGoogleRows() {
        return googleRows;
    }

    public void setGoogleRows(ArrayList<GoogleRow> googleRows) {
        this.googleRows = googleRows;
    }

    /**
     * Returns the first element of the first row, which for one origin and one destination is the
     * only entry. Null or empty rows give null, but the first row must contain at least one
     * element.
     */
    public GoogleElement getEta() {
        return googleRows != null && googleRows.size() != 0 ? googleRows.get(0).getGoogleElements().get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.googleRows);
    }

    public GoogleDistanceMatrix() {
    }

    protected GoogleDistanceMatrix(Parcel in) {
        this.googleRows = in.createTypedArrayList(GoogleRow.CREATOR);
    }

    public static final Creator<GoogleDistanceMatrix> CREATOR = new Creator<GoogleDistanceMatrix>() {
        @Override
        public GoogleDistanceMatrix createFromParcel(Parcel source) {
            return new GoogleDistanceMatrix(source);
        }

        @Override
        public GoogleDistanceMatrix[] newArray(int size) {
            return new GoogleDistanceMatrix[size];
        }
    };
}
