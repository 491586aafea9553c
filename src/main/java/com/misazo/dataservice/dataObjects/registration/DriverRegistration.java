/*
 * Holds a driver's registration state, read from JSON through Jackson field mappings and passed
 * between Android components as a Parcelable. Approval checks compare stored int codes with
 * constants from DriverStates and ApprovedStates. Lookup helpers scan the document, vehicle and
 * image lists for the first entry that matches an id or type. When nothing matches they return
 * null for vehicles and the int 1 for statuses. writeToParcel and the Parcel constructor have to
 * process the fields in the same order for a round trip to work.
 */
package com.misazo.dataservice.dataObjects.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.misazo.dataservice.dataObjects.registration.driver.DocumentStatus;
import com.misazo.dataservice.dataObjects.registration.driver.ImageRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.DriverStates;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DriverRegistration implements Parcelable {

    /**
     * Jackson fills this from the JSON key "Profile". Unlike the other fields it is
     * package-private, so code in the same package can also assign it directly.
     */
    @JsonProperty("Profile")
    DriverProfile driverProfile;

    @JsonProperty("TermsAndConditions")
    private boolean hasTermsAndConditions;

    @JsonProperty("BankDepositInformation")
    private boolean hasBankDepositInformation;

    /**
     * Int code that isBackgroundCheckApproved compares with ApprovedStates constants. It stays 0
     * when the JSON omits it and nothing sets it.
     */
    @JsonProperty("BackgroundCheckStatus")
    private int backgroundCheckStatus;

    @JsonProperty("DriverStatus")
    private int driverStatus;

    /**
     * Each of these lists can be null, either because the JSON key is missing or because a null
     * list came back from a parcel. Every lookup helper checks for null and for empty before it
     * scans.
     */
    @JsonProperty("Documents")
    private ArrayList<DocumentStatus> documentStatuses;

    @JsonProperty("Vehicles")
    private ArrayList<VehicleRegistration> vehicleRegistrations;

    @JsonProperty("Images")
    private ArrayList<ImageRegistration> imageRegistrations;

    /**
     * Returns true only when driverStatus equals DriverStates.ACTIVE. Any other code gives false.
     */
    public boolean isApproved() {
        return this.driverStatus == DriverStates.ACTIVE;
    }

    public int getBackgroundCheckStatus() {
        return backgroundCheckStatus;
    }

    public void setBackgroundCheckStatus(int backgroundCheckStatus) {
        this.backgroundCheckStatus = backgroundCheckStatus;
    }

    /**
     * Both APPROVED and PENDING pass, so a background check whose stored code is still PENDING
     * counts as approved here.
     */
    public boolean isBackgroundCheckApproved() {
        return this.backgroundCheckStatus == ApprovedStates.APPROVED || this.backgroundCheckStatus == ApprovedStates.PENDING;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public DriverProfile getDriverProfile() {
        return driverProfile;
    }

    public void setDriverProfile(DriverProfile driverProfile) {
        this.driverProfile = driverProfile;
    }

    public boolean isHasTermsAndConditions() {
        return hasTermsAndConditions;
    }

    public void setHasTermsAndConditions(boolean hasTermsAndConditions) {
        this.hasTermsAndConditions = hasTermsAndConditions;
    }

    public boolean isHasBankDepositInformation() {
        return hasBankDepositInformation;
    }

    public void setHasBankDepositInformation(boolean hasBankDepositInformation) {
        this.hasBankDepositInformation = hasBankDepositInformation;
    }

    public ArrayList<DocumentStatus> getDocumentStatuses() {
        return documentStatuses;
    }

    public void setDocumentStatuses(ArrayList<DocumentStatus> documentStatuses) {
        this.documentStatuses = documentStatuses;
    }

    public ArrayList<VehicleRegistration> getVehicleRegistrations() {
        return vehicleRegistrations;
    }

    public void setVehicleRegistrations(ArrayList<VehicleRegistration> vehicleRegistrations) {
        this.vehicleRegistrations = vehicleRegistrations;
    }

    public ArrayList<ImageRegistration> getImageRegistrations() {
        return imageRegistrations;
    }

    public void setImageRegistrations(ArrayList<ImageRegistration> imageRegistrations) {
        this.imageRegistrations = imageRegistrations;
    }

    /**
     * Returns the first vehicle in list order, or null when the list is null or empty. The order
     * the list had in the JSON or parcel therefore decides which vehicle is primary.
     */
    public VehicleRegistration getPrimaryVehicle() {
        if (this.vehicleRegistrations != null && !this.vehicleRegistrations.isEmpty()) {
            return this.vehicleRegistrations.get(0);
        }
        return null;
    }

    /**
     * Scans the list in order, comparing each getId with the unboxed vehicleID, and returns the
     * first match. It returns null for a null id, a null or empty list, or no match. With ids [4,
     * 9] and vehicleID 9, the second entry is returned.
     */
    public VehicleRegistration getVehicle(Integer vehicleID) {
        if (vehicleID != null && this.vehicleRegistrations != null && !this.vehicleRegistrations.isEmpty()) {
            for (VehicleRegistration vehicleRegistration : this.vehicleRegistrations) {
                if (vehicleRegistration.getId() == vehicleID.intValue()) {
                    return vehicleRegistration;
                }
            }
        }
        return null;
    }

    /**
     * Returns the status of the first entry whose document type matches. With entries (type 2,
     * status 3) and (type 2, status 5), type 2 yields 3. A null or empty list, or no match, yields
     * 1.
     */
    public int getDriverDocumentStatus(int documentType) {
        if (this.documentStatuses != null && !this.documentStatuses.isEmpty()) {
            for (DocumentStatus documentStatus : this.documentStatuses) {
                if (documentStatus.getDocumentType() == documentType) {
                    return documentStatus.getStatus();
                }
            }
        }
        return 1;
    }

    /**
     * Uses getDriverDocumentStatus and the same APPROVED-or-PENDING rule as
     * isBackgroundCheckApproved. A missing document yields 1, so its result depends on whether 1
     * equals either constant.
     */
    public boolean isDocumentApproved(int documentType) {
        int status = getDriverDocumentStatus(documentType);
        return status == ApprovedStates.APPROVED || status == ApprovedStates.PENDING;
    }

    /**
     * Same first-match scan as getDriverDocumentStatus, but over images keyed by getType, with the
     * same fallback of 1.
     */
    public int getDriverImageStatus(int imageType) {
        if (this.imageRegistrations != null && !this.imageRegistrations.isEmpty()) {
            for (ImageRegistration imageRegistration : this.imageRegistrations) {
                if (imageRegistration.getType() == imageType) {
                    return imageRegistration.getStatus();
                }
            }
        }
        return 1;
    }

    /**
     * Returns 0 because no field needs special parcel handling such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0. The Parcel constructor reads any nonzero byte
     * back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.driverProfile, flags);
        dest.writeByte((byte) (this.hasTermsAndConditions ? 1 : 0));
        dest.writeByte((byte) (this.hasBankDepositInformation ? 1 : 0));
        dest.writeInt(this.backgroundCheckStatus);
        dest.writeInt(this.driverStatus);
        // writeTypedList also accepts a null list, and createTypedArrayList turns it back into
        // null, so null lists survive the round trip.
        dest.writeTypedList(this.documentStatuses);
        dest.writeTypedList(this.vehicleRegistrations);
        dest.writeTypedList(this.imageRegistrations);
    }

    /**
     * No-arg constructor that Jackson uses before filling the annotated fields. It also lets
     * callers start empty and use the setters.
     */
    public DriverRegistration() {
    }

    protected DriverRegistration(Parcel in) {
        // Reads the nested profile with DriverProfile's class loader so its parcel data can be
        // turned back into a DriverProfile.
        this.driverProfile = in.readParcelable(DriverProfile.class.getClassLoader());
        this.hasTermsAndConditions = in.readByte() != 0;
        this.hasBankDepositInformation = in.readByte() != 0;
        this.backgroundCheckStatus = in.readInt();
        this.driverStatus = in.readInt();
        this.documentStatuses = in.createTypedArrayList(DocumentStatus.CREATOR);
        this.vehicleRegistrations = in.createTypedArrayList(VehicleRegistration.CREATOR);
        this.imageRegistrations = in.createTypedArrayList(ImageRegistration.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of this
     * class.
     */
    public static final Creator<DriverRegistration> CREATOR = new Creator<DriverRegistration>() {
        @Override
        public DriverRegistration createFromParcel(Parcel source) {
            return new DriverRegistration(source);
        }

        @Override
        public DriverRegistration[] newArray(int size) {
            return new DriverRegistration[size];
        }
    };
}
