/*
 * Pairs a driver document type code with its approval status code, read from JSON and passed
 * between components as a Parcelable. Both values are plain ints, written and read in the same
 * order: type, then status.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Approval state of one driver document. Type codes are in types/DocumentType, status codes in
 * types/ApprovedStates.
 */
public class DocumentStatus implements Parcelable {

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

    public DocumentStatus() {
    }

    /**
     * The read order must match writeToParcel. Because both values are ints, swapping the two
     * reads would silently exchange type and status, with no error.
     */
    protected DocumentStatus(Parcel in) {
        this.documentType = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<DocumentStatus> CREATOR = new Creator<DocumentStatus>() {
        @Override
        public DocumentStatus createFromParcel(Parcel source) {
            return new DocumentStatus(source);
        }

        @Override
        public DocumentStatus[] newArray(int size) {
            return new DocumentStatus[size];
        }
    };
}
