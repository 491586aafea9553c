/*
 * Fixed IInsurance profile with ID 1 whose getters return upload speed 30000, GPS frequency 15000
 * and fastest GPS frequency 1000. The class has no instance fields, so writeToParcel and the
 * Parcel constructor do nothing. A parcelled copy returns the same constants.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

public class TrollingInsurance implements IInsurance {

    public static final int ID = 1;

    @Override
    public int getID() {
        return ID;
    }

    /**
     * These values equal those of OffDutyInsurance and UnknownInsurance; only the ID differs.
     */
    @Override
    public long getUploadSpeed() {
        return 30000;
    }

    @Override
    public long getGpsFrequency() {
        return 15000;
    }

    @Override
    public long getFastestGpsFrequency() {
        return 1000;
    }

    public TrollingInsurance() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected TrollingInsurance(Parcel in) {

    }

    public static final Parcelable.Creator<TrollingInsurance> CREATOR = new Parcelable.Creator<TrollingInsurance>() {
        @Override
        public TrollingInsurance createFromParcel(Parcel source) {
            return new TrollingInsurance(source);
        }

        @Override
        public TrollingInsurance[] newArray(int size) {
            return new TrollingInsurance[size];
        }
    };
}
