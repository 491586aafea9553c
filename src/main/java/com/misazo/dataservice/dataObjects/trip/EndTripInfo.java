/*
 * Carries the trip cost returned at trip end. It is read from JSON, passed between components as a
 * Parcelable holding one double, and formatted as currency for display.
 */
package com.misazo.dataservice.dataObjects.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.NumberFormat;

/**
 * Fare summary returned when a trip ends.
 */
public class EndTripInfo implements Parcelable {

    @JsonProperty("Cost")
    private double cost;

    public double getCost() {
        return cost;
    }

    /**
     * The cost in the default locale's currency, e.g. 12.5 gives "$12.50".
     */
    public String getFormattedCost() {
        // Creates a new formatter on each call, using the device locale at that moment. In a euro
        // locale, 12.5 may read 12,50 €. The amount is never converted, only shown with that
        // locale's symbol.
        return NumberFormat.getCurrencyInstance().format(cost);
    }

    public EndTripInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.cost);
    }

    protected EndTripInfo(Parcel in) {
        this.cost = in.readDouble();
    }

    public static final Creator<EndTripInfo> CREATOR = new Creator<EndTripInfo>() {
        @Override
        public EndTripInfo createFromParcel(Parcel source) {
            return new EndTripInfo(source);
        }

        @Override
        public EndTripInfo[] newArray(int size) {
            return new EndTripInfo[size];
        }
    };
}
