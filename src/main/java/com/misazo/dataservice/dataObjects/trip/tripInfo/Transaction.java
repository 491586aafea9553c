package com.misazo.dataservice.dataObjects.trip.tripInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment record of a trip. The app reads none of its fields, so only the object itself is kept
 * and parcelled.
 */
public class Transaction implements Parcelable {

    public Transaction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Transaction(Parcel in) {
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
