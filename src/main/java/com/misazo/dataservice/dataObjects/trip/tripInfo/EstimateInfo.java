/*
 * Holds a cost range: an id with a lower and an upper cost, mapped to the JSON keys Id, LowerCost
 * and UpperCost. It is carried between Android components as a Parcel.
 */
package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This is the upper and lower cost estimates of the passed estimate post
 */
public class EstimateInfo implements Parcelable {
    @JsonProperty("Id")
    private String id;
    @JsonProperty("LowerCost")
    private double lowerCost;
    @JsonProperty("UpperCost")
    private double upperCost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLowerCost() {
        return lowerCost;
    }

    public void setLowerCost(double lowerCost) {
        this.lowerCost = lowerCost;
    }

    public double getUpperCost() {
        return upperCost;
    }

    public void setUpperCost(double upperCost) {
        this.upperCost = upperCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, then the lower cost, then the upper cost; the Parcel constructor depends on
     * this exact order. writeString carries a null id as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.lowerCost);
        dest.writeDouble(this.upperCost);
    }

    /**
     * Leaves the id null and both costs at 0.0 until setters or Jackson fill them in.
     */
    public EstimateInfo() {
    }

    protected EstimateInfo(Parcel in) {
        this.id = in.readString();
        this.lowerCost = in.readDouble();
        this.upperCost = in.readDouble();
    }

    public static final Parcelable.Creator<EstimateInfo> CREATOR = new Parcelable.Creator<EstimateInfo>() {
        @Override
        public EstimateInfo createFromParcel(Parcel source) {
            return new EstimateInfo(source);
        }

        @Override
        public EstimateInfo[] newArray(int size) {
            return new EstimateInfo[size];
        }
    };
}
