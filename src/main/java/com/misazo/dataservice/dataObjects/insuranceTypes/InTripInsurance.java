/*
 * Fixed IInsurance profile with ID 3 whose getters return constants: upload speed 15000, GPS
 * frequency 1000 and fastest GPS frequency 0. The class has no instance fields, so parcelling
 * writes and reads nothing. A copy rebuilt by CREATOR returns the same values.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

public class InTripInsurance implements IInsurance {

    public static final int ID = 3;

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public long getUploadSpeed() {
        // 15000 lies between EnRouteInsurance's 8000 and the 30000 returned by the off-duty,
        // trolling and unknown profiles.
        return 15000;
    }

    @Override
    public long getGpsFrequency() {
        return 1000;
    }

    @Override
    public long getFastestGpsFrequency() {
        return 0;
    }

    public InTripInsurance() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected InTripInsurance(Parcel in) {

    }

    public static final Parcelable.Creator<InTripInsurance> CREATOR = new Parcelable.Creator<InTripInsurance>() {
        @Override
        public InTripInsurance createFromParcel(Parcel source) {
            return new InTripInsurance(source);
        }

        @Override
        public InTripInsurance[] newArray(int size) {
            return new InTripInsurance[size];
        }
    };
}
