/*
 * Holds the approval status of one vehicle document as an int type code and an int status code,
 * taken from JSON and moved between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the type first and the status second.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Approval state of one vehicle document. Type codes are in types/VehicleDocumentType, status codes in
 * types/ApprovedStates.
 */
public class VehicleDocumentStatus implements Parcelable {

    @JsonProperty("DocumentType")
    private int documentType;

    @JsonProperty("Status")
    private int status;

    public int getDocumentType() {
        return documentType;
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
        dest.writeInt(this.documentType);
        dest.writeInt(this.status);
    }

    public VehicleDocumentStatus() {
    }

    /**
     * Has to follow writeToParcel's order. Since the type and status are both ints, a reversed
     * read would quietly hand back each value in the other's field.
     */
    protected VehicleDocumentStatus(Parcel in) {
        this.documentType = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<VehicleDocumentStatus> CREATOR = new Creator<VehicleDocumentStatus>() {
        @Override
        public VehicleDocumentStatus createFromParcel(Parcel source) {
            return new VehicleDocumentStatus(source);
        }

        @Override
        public VehicleDocumentStatus[] newArray(int size) {
            return new VehicleDocumentStatus[size];
        }
    };
}
