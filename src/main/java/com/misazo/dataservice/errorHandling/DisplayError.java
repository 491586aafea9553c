/*
 * Serves as the base for unchecked errors that can later be shown to the user as a dialog.
 * Subclasses supply the title, and the exception's own message becomes the dialog body.
 */
package com.misazo.dataservice.errorHandling;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class DisplayError extends RuntimeException {

    public abstract String getTitle();

    public abstract boolean isUpdateRequired();

    public void show(FragmentManager manager) {
        // Does nothing when there is no manager or the manager is destroyed, because a transaction
        // cannot be committed then.
        if(manager != null && !manager.isDestroyed()) {
            ErrorDialogFragment fragment = new ErrorDialogFragment.ErrorDialogBuilder()
                    .setTitle(getTitle())
                    .setMessage(this.getMessage())
                    .build();
            FragmentTransaction transaction = manager.beginTransaction();
            // The class name serves as the single tag, so an earlier error dialog is removed in
            // the same transaction and at most one stays shown.
            Fragment prev = manager.findFragmentByTag(DisplayError.class.getName());
            if(prev!= null) {
                transaction.remove(prev);
            }
            // commitAllowingStateLoss lets the dialog be added even after state is saved, at the
            // cost that it may not come back when state is restored.
            transaction.add(fragment, DisplayError.class.getName()).commitAllowingStateLoss();
        }
    }
}
