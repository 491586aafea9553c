/*
 * Fixed IInsurance profile with ID 2 whose getters return constants: upload speed 8000, GPS
 * frequency 1000 and fastest GPS frequency 0. The class has no instance fields, so writeToParcel
 * writes nothing and the Parcel constructor reads nothing. A parcelled copy comes back with the
 * same constants.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

public class EnRouteInsurance implements IInsurance {

    public static final int ID = 2;

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public long getUploadSpeed() {
        return 8000;
    }

    @Override
    public long getGpsFrequency() {
        return 1000;
    }

    @Override
    public long getFastestGpsFrequency() {
        // Returns 0, as InTripInsurance does, while the off-duty, trolling and unknown profiles
        // return 1000.
        return 0;
    }

    public EnRouteInsurance() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected EnRouteInsurance(Parcel in) {

    }

    public static final Parcelable.Creator<EnRouteInsurance> CREATOR = new Parcelable.Creator<EnRouteInsurance>() {
        @Override
        public EnRouteInsurance createFromParcel(Parcel source) {
            return new EnRouteInsurance(source);
        }

        @Override
        public EnRouteInsurance[] newArray(int size) {
            return new EnRouteInsurance[size];
        }
    };
}
