package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A driver as seen in a trip or in the preferred-driver list. The driver app reads none of its
 * fields, so only the object itself is kept and parcelled.
 */
public class Driver implements Parcelable {

    public Driver() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Driver(Parcel in) {
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
