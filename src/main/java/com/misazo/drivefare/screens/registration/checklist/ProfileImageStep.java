/*
 * Checklist item for the profile photo; it reads an image status rather than a document status,
 * caches it in the constructor and uses it for the icon and all predicates.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.ImageType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.ProfileFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

public class ProfileImageStep extends RegistrationStep {

    private int imageStatus;

    public ProfileImageStep(DriverRegistration registration) {
        super(registration);
        imageStatus = registration.getDriverImageStatus(ImageType.PROFILE_IMAGE);
        // A status outside the four codes handled by applyStatus leaves the base class's unchecked
        // icon in place.
        applyStatus(imageStatus);
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_image;
    }

    @Override
    public Fragment createFragment() {
        return ProfileFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        // A denied or never submitted image needs action; a pending one does not.
        return imageStatus == ApprovedStates.DENIED ||
                imageStatus == ApprovedStates.NOT_SUBMITTED;
    }

    @Override
    public boolean isComplete() {
        return imageStatus == ApprovedStates.APPROVED;
    }

    @Override
    public boolean isSubmitted() {
        // Submitted covers both approved and pending images, while complete requires approval.
        return isComplete() || imageStatus == ApprovedStates.PENDING;
    }
}
