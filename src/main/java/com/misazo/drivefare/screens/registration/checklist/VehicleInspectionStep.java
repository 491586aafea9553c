/*
 * Checklist item for a vehicle's inspection document. The constructor resolves the vehicle, the
 * primary one when no id is given, and copies its id, inspection status and details flag. When no
 * vehicle is found those fields keep their initial values and the icon stays unchecked.
 * needsAction and checkPrerequisites both depend on hasVehicleInfo, so the step waits on the
 * vehicle's details being entered.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.VehicleDocumentType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.VehicleInspectionFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;
import com.misazo.sharedcomponents.activities.SubscriptionActivity;

public class VehicleInspectionStep extends RegistrationStep {

    /**
     * Stays 0 when no vehicle is found, and is then still passed to the fragment.
     */
    int vehicleId;

    private boolean hasVehicleInfo = false;

    int inspectionStatus = 1;

    public VehicleInspectionStep(DriverRegistration registration, Integer vehicleId) {
        super(registration);

        VehicleRegistration vehicle;
        if (vehicleId == null) {
            vehicle = registration.getPrimaryVehicle();
        } else {
            vehicle = registration.getVehicle(vehicleId);
        }

        if (vehicle != null) {
            this.vehicleId = vehicle.getId();
            this.inspectionStatus = vehicle.getVehicleDocumentApproval(VehicleDocumentType.INSPECTION);
            applyStatus(inspectionStatus);
            this.hasVehicleInfo = vehicle.isHasVehicleInformation();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.vehicle_inspection;
    }

    @Override
    public Fragment createFragment() {
        return VehicleInspectionFragment.newInstance(vehicleId);
    }

    @Override
    public boolean needsAction() {
        // Without vehicle details the step reports no action needed, even if the inspection is
        // missing or denied.
        return hasVehicleInfo && (inspectionStatus == ApprovedStates.NOT_SUBMITTED ||
                inspectionStatus == ApprovedStates.DENIED);
    }

    @Override
    public boolean checkPrerequisites() {
        // Shows a Snackbar on the shared activity's root view when one exists and falls back to a
        // Toast otherwise.
        if (!hasVehicleInfo) {
            if (SubscriptionActivity.getInstance().getRootView() != null) {
                Snackbar.make(SubscriptionActivity.getInstance().getRootView(), R.string.vehicle_info_first, Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(SubscriptionActivity.getInstance(), R.string.vehicle_info_first, Toast.LENGTH_LONG).show();
            }
        }
        // Returns true exactly when vehicle details are missing, after the message has been shown.
        return !hasVehicleInfo;
    }

    @Override
    public boolean isComplete() {
        return inspectionStatus == ApprovedStates.APPROVED;
    }

    @Override
    public boolean isSubmitted() {
        return isComplete() || inspectionStatus == ApprovedStates.PENDING;
    }
}
