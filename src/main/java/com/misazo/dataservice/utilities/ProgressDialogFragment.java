package com.misazo.dataservice.utilities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Spinning progress dialog with a message, built with Builder and shown under a tag so it can be
 * dismissed by that tag.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Dismisses the dialog shown under this tag, if there is one.
     */
    public static void dismissProgressByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // The arguments must come from Builder.build().
        dialog.setMessage(getString(getArguments().getInt(Builder.MESSAGE_ID_TAG)));
        return dialog;
    }

    public static class Builder {

        static final String MESSAGE_ID_TAG = "messageIDTag";

        int messageId;

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public ProgressDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putInt(MESSAGE_ID_TAG, messageId);
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.setArguments(bundle);
            return progressDialogFragment;
        }
    }
}
