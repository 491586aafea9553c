/*
 * Holds the encoded "points" string of a route's overview polyline and turns it into LatLng points
 * with the Maps utility library's PolyUtil. Only the encoded string is stored and parcelled; the
 * decoded points are not kept.
 */
package com.misazo.dataservice.dataObjects.googleObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

public class GooglePolyLines implements Parcelable {
    @JsonProperty("points")
    String overviewPolyLine;

    public String getOverviewPolyLine() {
        return overviewPolyLine;
    }

    public void setOverviewPolyLine(String overviewPolyLine) {
        this.overviewPolyLine = overviewPolyLine;
    }

    /**
     * Decodes afresh on each call; the returned list is not cached in this object.
     */
    public List<LatLng> getLatLngs() {
        return PolyUtil.decode(overviewPolyLine);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.overviewPolyLine);
    }

    public GooglePolyLines() {
    }

    protected GooglePolyLines(Parcel in) {
        this.overviewPolyLine = in.readString();
    }

    public static final Parcelable.Creator<GooglePolyLines> CREATOR = new Parcelable.Creator<GooglePolyLines>() {
        @Override
        public GooglePolyLines createFromParcel(Parcel source) {
            return new GooglePolyLines(source);
        }

        @Override
        public GooglePolyLines[] newArray(int size) {
            return new GooglePolyLines[size];
        }
    };
}
