/*
 * Checklist item for accepting terms and conditions, driven by one boolean read from the
 * registration when the step is built.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.AgreeTermsConditionsFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

public class TermsConditionsStep extends RegistrationStep {

    /**
     * Cached at construction; needsAction, isComplete and isSubmitted all read only this field.
     */
    boolean termsAccepted = false;

    public TermsConditionsStep(DriverRegistration registration) {
        super(registration);
        this.termsAccepted = registration.isHasTermsAndConditions();
        // The literal chosen here reaches the icon only if it matches a code handled by
        // applyStatus.
        applyStatus(termsAccepted ? 3 : 1);
    }

    @Override
    public int getTitleRes() {
        return R.string.agree_to_terms_conditions;
    }

    @Override
    public Fragment createFragment() {
        return AgreeTermsConditionsFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        return !termsAccepted;
    }

    @Override
    public boolean isComplete() {
        return termsAccepted;
    }

    @Override
    public boolean isSubmitted() {
        return isComplete();
    }
}
