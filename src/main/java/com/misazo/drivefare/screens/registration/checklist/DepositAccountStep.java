/*
 * Checklist item for bank deposit details, whose state is a single flag on the registration, so it
 * is either done or not, with no pending or denied stage.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.DepositAccountFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

public class DepositAccountStep extends RegistrationStep {

    public DepositAccountStep(DriverRegistration registration) {
        super(registration);
        // isComplete can run here because the base constructor has already stored registration;
        // the literal passed becomes an icon only if it matches a code handled by applyStatus.
        applyStatus(isComplete() ? 3 : 1);

    }

    @Override
    public int getTitleRes() {
        return R.string.deposit_account_information;
    }

    @Override
    public Fragment createFragment() {
        return DepositAccountFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        return !isComplete();
    }

    @Override
    public boolean isComplete() {
        return registration.isHasBankDepositInformation();
    }

    @Override
    public boolean isSubmitted() {
        return isComplete();
    }
}
