/*
 * Describes one registered vehicle, read from JSON by Jackson and passed between Android
 * components as a Parcelable. It holds an id, two flags and a list of per-document statuses.
 * getVehicleDocumentApproval looks up a document's status by type, and
 * DriverRegistration.getVehicle finds a vehicle by comparing getId with a requested id.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class VehicleRegistration implements Parcelable {

    /**
     * Compared with the requested id in DriverRegistration.getVehicle. It stays 0 when the JSON
     * omits "VehicleId".
     */
    @JsonProperty("VehicleId")
    private int id;

    @JsonProperty("VehicleInformation")
    private boolean hasVehicleInformation;

    /**
     * Taken as is from JSON "IsApproved". Its setter is setIsApproved, and isApproved returns the
     * stored flag without deriving anything.
     */
    @JsonProperty("IsApproved")
    private boolean isApproved;

    @JsonProperty("Documents")
    private ArrayList<VehicleDocumentStatus> vehicleDocumentStatuses;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasVehicleInformation() {
        return hasVehicleInformation;
    }

    public void setHasVehicleInformation(boolean hasVehicleInformation) {
        this.hasVehicleInformation = hasVehicleInformation;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setIsApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    public ArrayList<VehicleDocumentStatus> getVehicleDocumentStatuses() {
        return vehicleDocumentStatuses;
    }

    public void setVehicleDocumentStatuses(ArrayList<VehicleDocumentStatus> vehicleDocumentStatuses) {
        this.vehicleDocumentStatuses = vehicleDocumentStatuses;
    }

    /**
     * Returns the status of the first entry whose document type matches. With entries (type 4,
     * status 2) and (type 4, status 7), type 4 yields 2. A null or empty list, or no match, yields
     * 1.
     */
    public int getVehicleDocumentApproval(int vehicleDocumentType) {
        if (this.vehicleDocumentStatuses != null && !this.vehicleDocumentStatuses.isEmpty()) {
            for (VehicleDocumentStatus vehicleDocumentStatus : this.vehicleDocumentStatuses) {
                if (vehicleDocumentStatus.getDocumentType() == vehicleDocumentType) {
                    return vehicleDocumentStatus.getStatus();
                }
            }
        }
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor. Booleans are written as single bytes,
     * and a null document list comes back as null through createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeByte((byte) (this.hasVehicleInformation ? 1 : 0));
        dest.writeByte((byte) (this.isApproved ? 1 : 0));
        dest.writeTypedList(this.vehicleDocumentStatuses);
    }

    public VehicleRegistration() {
    }

    protected VehicleRegistration(Parcel in) {
        this.id = in.readInt();
        this.hasVehicleInformation = in.readByte() != 0;
        this.isApproved = in.readByte() != 0;
        this.vehicleDocumentStatuses = in.createTypedArrayList(VehicleDocumentStatus.CREATOR);
    }

    public static final Creator<VehicleRegistration> CREATOR = new Creator<VehicleRegistration>() {
        @Override
        public VehicleRegistration createFromParcel(Parcel source) {
            return new VehicleRegistration(source);
        }

        @Override
        public VehicleRegistration[] newArray(int size) {
            return new VehicleRegistration[size];
        }
    };
}
