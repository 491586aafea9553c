/*
 * Fixed IInsurance profile with ID -1 whose getters return upload speed 30000, GPS frequency 15000
 * and fastest GPS frequency 1000. The class has no instance fields, so parcelling writes and reads
 * nothing. CREATOR rebuilds an equal profile.
 */
package com.misazo.dataservice.dataObjects.insuranceTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;

public class OffDutyInsurance implements IInsurance {

    /**
     * The only negative ID among these profiles; the others use 0 to 3.
     */
    public static final int ID = -1;

    @Override
    public int getID() {
        return ID;
    }

    /**
     * The three values here match TrollingInsurance and UnknownInsurance, so only the ID tells
     * these profiles apart.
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

    public OffDutyInsurance() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected OffDutyInsurance(Parcel in) {

    }

    public static final Parcelable.Creator<OffDutyInsurance> CREATOR = new Parcelable.Creator<OffDutyInsurance>() {
        @Override
        public OffDutyInsurance createFromParcel(Parcel source) {
            return new OffDutyInsurance(source);
        }

        @Override
        public OffDutyInsurance[] newArray(int size) {
            return new OffDutyInsurance[size];
        }
    };
}
