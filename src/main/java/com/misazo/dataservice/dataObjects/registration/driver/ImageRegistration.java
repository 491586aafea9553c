/*
 * Records the approval status of one uploaded image as two int codes, an image type and a status,
 * mapped from JSON and carried between components as a Parcelable. The parcel holds the type first
 * and the status second.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Approval state of one uploaded image. Type codes are in types/ImageType, status codes in
 * types/ApprovedStates.
 */
public class ImageRegistration implements Parcelable {

    @JsonProperty("ImageType")
    private int type;

    @JsonProperty("Status")
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.status);
    }

    public ImageRegistration() {
    }

    /**
     * Mirrors writeToParcel: type, then status. Both are ints, so reading them in the wrong order
     * raises no error and yields swapped codes.
     */
    protected ImageRegistration(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<ImageRegistration> CREATOR = new Creator<ImageRegistration>() {
        @Override
        public ImageRegistration createFromParcel(Parcel source) {
            return new ImageRegistration(source);
        }

        @Override
        public ImageRegistration[] newArray(int size) {
            return new ImageRegistration[size];
        }
    };
}
