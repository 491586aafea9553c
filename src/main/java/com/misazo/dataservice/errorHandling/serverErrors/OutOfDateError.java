/*
 * Keeps LogoutError's message, title and update flag, but replaces show with a dialog built from
 * the out_of_date_app string resource with the play tag turned on.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import android.support.v4.app.FragmentManager;

import com.misazo.dataservice.AppResources;
import com.misazo.dataservice.errorHandling.ErrorDialogFragment;

public class OutOfDateError extends LogoutError
{
    @Override
    public void show(FragmentManager fragmentManager)
    {
        // No dialog is attempted when there is no manager or it has already been destroyed.
        if( fragmentManager != null && !fragmentManager.isDestroyed() )
        {
            new ErrorDialogFragment.ErrorDialogBuilder()
                    .setMessageId(AppResources.StringResources.out_of_date_app)
                    .setShowPlayTag(true)
                    .build()
                    .show(fragmentManager, "");
        }
    }
}
