package com.misazo.drivefare.screens.registration.step;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.drivefare.R;

import java.util.List;

/**
 * Base for one checklist entry. Each subclass derives its state and checkbox icon from the
 * DriverRegistration in its constructor.
 */
public abstract class RegistrationStep {

    protected DriverRegistration registration;
    protected int checkboxIcon = -1;

    public RegistrationStep(DriverRegistration registration) {
        // Every step starts with the unchecked icon, so the -1 default is never seen and unknown
        // status codes keep this icon.
        this.checkboxIcon = R.drawable.unchecked_checkbox;
        this.registration = registration;
    }

    public abstract boolean needsAction();

    /**
     * True means a prerequisite is missing; the base class has none.
     */
    public boolean checkPrerequisites() {
        return false;
    }

    public abstract Fragment createFragment();

    public abstract int getTitleRes();

    public int getCheckboxIcon() {
        return checkboxIcon;
    }

    private void setCheckboxIcon(int checkboxIcon) {
        this.checkboxIcon = checkboxIcon;
    }

    public abstract boolean isComplete();

    public abstract boolean isSubmitted();

    // Maps a status code to its checkbox icon; unknown codes leave the icon unchanged.
    public void applyStatus(int status) {
        switch (status) {
            case 4:
                setCheckboxIcon(R.drawable.denied_checkbox);
                break;
            case 2:
                setCheckboxIcon(R.drawable.pending_checkbox);
                break;
            case 3:
                setCheckboxIcon(R.drawable.checked_checkbox);
                break;
            case 1:
                setCheckboxIcon(R.drawable.unchecked_checkbox);
                break;
        }
    }

    // The first status found in the order denied, unchecked, pending, checked decides the icon.
    public void applyStatuses(List<Integer> statuses) {
        if (statuses.size() > 0) {
            // contains boxes the int, so it matches by value. An empty list leaves the icon
            // unchanged. Example: 3, 2, 3 gives the pending icon.
            if (statuses.contains(4)) {
                applyStatus(4);
            } else if (statuses.contains(1)) {
                applyStatus(1);
            } else if (statuses.contains(2)) {
                applyStatus(2);
            } else if (statuses.contains(3)) {
                applyStatus(3);
            }
        }
    }
}
