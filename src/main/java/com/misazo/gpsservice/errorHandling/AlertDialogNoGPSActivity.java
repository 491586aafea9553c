/*
 * Shows an alert saying location is unavailable, and its single button opens the system location
 * settings and then closes this activity. While the activity is started, the boolean "active" in
 * the private "NO_GPS_DIALOG" preferences is true; onStop sets it back to false.
 */
package com.misazo.gpsservice.errorHandling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.misazo.gpsservice.AppResources;

public class AlertDialogNoGPSActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, Back and outside taps do not dismiss it, so the
        // button is the only way out.
        builder.setTitle(AppResources.StringIds.error_location_unavailable)
                .setMessage(AppResources.StringIds.error_location_unavailable_message)
                .setCancelable(false)
                .setPositiveButton(AppResources.StringIds.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The dialog is cancelled and the activity finished so nothing of it stays
                        // behind the settings screen.
                        dialog.cancel();
                        finish();
                    }
                });

        builder.create().show();
    }

    @Override
    protected void onStart() {

        super.onStart();
        SharedPreferences.Editor sp =  getSharedPreferences("NO_GPS_DIALOG", Context.MODE_PRIVATE).edit();
        sp.putBoolean("active",true);
        // commit writes synchronously, so the flag is stored before onStart returns.
        sp.commit();
    }

    @Override
    protected void onStop() {

        super.onStop();
        SharedPreferences.Editor sp =  getSharedPreferences("NO_GPS_DIALOG", Context.MODE_PRIVATE).edit();
        sp.putBoolean("active",false);
        sp.commit();
    }
}
