/*
 * Represents the background check item of the driver registration checklist, combining two status
 * sources: the consent document status and the background check status stored on the registration.
 * The constructor caches the consent document status and its approval once. needsAction and
 * isComplete also read the background check values from the registration on each call.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.BackgroundCheckFragment;
import com.misazo.drivefare.screens.registration.fragments.BackgroundConsentFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

public class BackgroundCheckStep extends RegistrationStep {

    private boolean documentApproved = false;
    private int documentStatus;

    public BackgroundCheckStep(DriverRegistration registration) {
        super(registration);
        documentStatus = registration.getDriverDocumentStatus(DocumentType.BACKGROUND_CHECK_CONSENT);
        // The checkbox icon follows the background check status, not the consent document status
        // held in documentStatus.
        applyStatus(registration.getBackgroundCheckStatus());
        documentApproved = registration.isDocumentApproved(DocumentType.BACKGROUND_CHECK_CONSENT);
    }

    @Override
    public int getTitleRes() {
        return R.string.background_check;
    }

    @Override
    public Fragment createFragment() {
        // Until the consent document is approved the user gets the consent screen; after approval
        // they get the check screen.
        return documentApproved ? BackgroundCheckFragment.newInstance() : BackgroundConsentFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        return (documentStatus == ApprovedStates.NOT_SUBMITTED) ||
                (documentStatus == ApprovedStates.DENIED) ||
                registration.getBackgroundCheckStatus() == ApprovedStates.NOT_SUBMITTED;
    }

    @Override
    public boolean isComplete() {
        return documentApproved && registration.isBackgroundCheckApproved();
    }

    @Override
    public boolean isSubmitted() {
        return isComplete();
    }
}
