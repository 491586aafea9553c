package com.misazo.dataservice.dataObjects.users;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person row of the client, fare, referral and tip summaries. The app reads none of its
 * fields, so only the object itself is kept and parcelled.
 */
public class UserInfo implements Parcelable {

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected UserInfo(Parcel in) {
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
