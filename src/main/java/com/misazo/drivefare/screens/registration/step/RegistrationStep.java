/*
 * Abstract base for one item of the driver registration checklist. Subclasses read statuses from
 * the shared DriverRegistration in their constructors and call applyStatus or applyStatuses to
 * pick the checkbox drawable. They then supply the title, the screen fragment and the needsAction,
 * isComplete and isSubmitted predicates. checkPrerequisites defaults to false and is overridden by
 * steps that show a message.
 */
package com.misazo.drivefare.screens.registration.step;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.drivefare.R;

import java.util.List;

public abstract class RegistrationStep {

    protected DriverRegistration registration;
    /**
     * The -1 initializer is always replaced by the unchecked drawable in the constructor, so
     * getCheckboxIcon never returns it.
     */
    protected int checkboxIcon = -1;

    public RegistrationStep(DriverRegistration registration) {
        this.checkboxIcon = R.drawable.unchecked_checkbox;
        this.registration = registration;
    }

    public abstract boolean needsAction();

    public boolean checkPrerequisites() {
        return false;
    }

    public abstract Fragment createFragment();

    public abstract int getTitleRes();

    public int getCheckboxIcon() {
        return checkboxIcon;
    }

    /**
     * Private, so subclasses change the icon only through applyStatus or applyStatuses.
     */
    private void setCheckboxIcon(int checkboxIcon) {
        this.checkboxIcon = checkboxIcon;
    }

    public abstract boolean isComplete();

    public abstract boolean isSubmitted();

    // Maps a status code to its checkbox icon; unknown codes leave the icon unchanged.
    public void applyStatus(int status) {
        switch (status) {
            case ApprovedStates.DENIED:
                setCheckboxIcon(R.drawable.denied_checkbox);
                break;
            case ApprovedStates.PENDING:
                setCheckboxIcon(R.drawable.pending_checkbox);
                break;
            case ApprovedStates.APPROVED:
                setCheckboxIcon(R.drawable.checked_checkbox);
                break;
            case ApprovedStates.NOT_SUBMITTED:
                setCheckboxIcon(R.drawable.unchecked_checkbox);
                break;
        }
    }

    // The first status found in the order denied, unchecked, pending, checked decides the icon.
    public void applyStatuses(List<Integer> statuses) {
        // An empty list, or one holding only codes outside the four checked, leaves the current
        // icon unchanged; for example, pending, approved, pending shows the pending icon.
        if (statuses.size() > 0) {
            if (statuses.contains(ApprovedStates.DENIED)) {
                applyStatus(ApprovedStates.DENIED);
            } else if (statuses.contains(ApprovedStates.NOT_SUBMITTED)) {
                applyStatus(ApprovedStates.NOT_SUBMITTED);
            } else if (statuses.contains(ApprovedStates.PENDING)) {
                applyStatus(ApprovedStates.PENDING);
            } else if (statuses.contains(ApprovedStates.APPROVED)) {
                applyStatus(ApprovedStates.APPROVED);
            }
        }
    }
}
