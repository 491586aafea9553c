/*
 * Checklist item for the driver's license document; its single status, read once in the
 * constructor, drives both the icon and every predicate.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.DriverLicenseFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

public class DriverLicenseStep extends RegistrationStep {

    private int licenseStatus;

    public DriverLicenseStep(DriverRegistration registration) {
        super(registration);
        // The status is cached, so the step reflects the registration only as it was at
        // construction.
        licenseStatus = registration.getDriverDocumentStatus(DocumentType.DRIVERS_LICENSE);
        applyStatus(licenseStatus);
    }

    @Override
    public int getTitleRes() {
        return R.string.driver_license;
    }

    @Override
    public Fragment createFragment() {
        return DriverLicenseFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        // Pending and approved need no action; only a missing or denied license sends the user
        // back to this step.
        return licenseStatus == ApprovedStates.NOT_SUBMITTED ||
                licenseStatus == ApprovedStates.DENIED;
    }

    @Override
    public boolean isComplete() {
        return licenseStatus == ApprovedStates.APPROVED;
    }

    @Override
    public boolean isSubmitted() {
        // A pending license counts as submitted but not complete.
        return isComplete() || licenseStatus == ApprovedStates.PENDING;
    }

}
