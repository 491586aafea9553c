package com.misazo.drivefare.screens.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.createAccount.CreateAccountActivity;

/**
 * Shown when a Facebook login is refused with not_registered_for_app. Okay opens the sign-up form,
 * which picks up the Facebook session that is still open; Not now leaves the user on the login
 * screen.
 */
public class NotRegisteredDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.not_registered_for_app)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), CreateAccountActivity.class));
                    }
                })
                .setNegativeButton(R.string.not_now, null)
                .create();
    }
}
