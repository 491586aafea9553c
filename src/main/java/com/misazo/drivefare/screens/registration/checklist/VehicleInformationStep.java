/*
 * Checklist item for a vehicle's details and its four exterior and interior photos. The
 * constructor resolves the vehicle, the primary one when no id is given, records whether its
 * details are filled in and runs applyVehicleStatus, which sets both the icon and
 * documentsApproved. createFragment picks a details or entry screen from hasVehicleInfo, and the
 * predicates combine the two cached flags.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.VehicleDocumentType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.VehicleDetailsFragment;
import com.misazo.drivefare.screens.registration.fragments.VehicleInformationFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

import java.util.ArrayList;
import java.util.List;

public class VehicleInformationStep extends RegistrationStep {

    private boolean hasVehicleInfo = false;
    private boolean documentsApproved = false;
    private VehicleRegistration vehicle;

    /**
     * A null vehicleId selects the primary vehicle; either lookup may return null, which the next
     * two statements both check for.
     */
    public VehicleInformationStep(DriverRegistration registration, Integer vehicleId) {
        super(registration);
        if (vehicleId == null) {
            vehicle = registration.getPrimaryVehicle();
        } else {
            vehicle = registration.getVehicle(vehicleId);
        }
        this.hasVehicleInfo = vehicle != null && vehicle.isHasVehicleInformation();
        applyVehicleStatus(vehicle);
    }

    /**
     * The parameter is a VehicleRegistration and shadows the inherited registration field inside
     * this method.
     */
    private void applyVehicleStatus(VehicleRegistration registration) {
        if (registration != null) {
            int front = registration.getVehicleDocumentApproval(VehicleDocumentType.FRONT_EXTERIOR_PHOTO);
            int rear = registration.getVehicleDocumentApproval(VehicleDocumentType.BACK_EXTERIOR_PHOTO);
            int side = registration.getVehicleDocumentApproval(VehicleDocumentType.SIDE_EXTERIOR_PHOTO);
            int interior = registration.getVehicleDocumentApproval(VehicleDocumentType.INTERIOR_PHOTO);
            List<Integer> statuses = new ArrayList<>();
            statuses.add(front);
            statuses.add(rear);
            statuses.add(side);
            statuses.add(interior);
            // The icon favours the worst status, so one denied photo shows the denied icon even if
            // the other three are approved.
            applyStatuses(statuses);
            // Documents count as approved while every one is approved or pending.
            documentsApproved = true;
            for (int status : statuses) {
                if (status != ApprovedStates.APPROVED &&
                        status != ApprovedStates.PENDING) {
                    documentsApproved = false;
                    break;
                }
            }
        } else {
            documentsApproved = false;
            // Without a vehicle the literal goes to applyStatus, and documentsApproved stays
            // false, so the step needs action.
            applyStatus(1);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.vehicle_information;
    }

    @Override
    public Fragment createFragment() {
        // hasVehicleInfo is true only when vehicle is non-null, so the details screen always gets
        // an existing vehicle.
        return hasVehicleInfo ? VehicleDetailsFragment.newInstance(vehicle) : VehicleInformationFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        return !documentsApproved;
    }

    @Override
    public boolean isComplete() {
        // Because documentsApproved accepts pending photos, this can be true before every photo is
        // approved.
        return hasVehicleInfo && documentsApproved;
    }

    @Override
    public boolean isSubmitted() {
        return isComplete();
    }
}
