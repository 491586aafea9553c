/*
 * Passes locations from GPSService broadcasts to a subclass; broadcasts on the same action without
 * a "locationTag" extra, such as errors, are skipped.
 */
package com.misazo.gpsservice.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

public abstract class LocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("GPSUpdate") && intent.hasExtra("locationTag")) {
            Location location = intent.getParcelableExtra("locationTag");
            onLocationReceived(location);
        }
    }

    /**
     * Also called directly from GPSManager.registerLocationReceiver with the cached fix.
     */
    public abstract void onLocationReceived(Location location);
}
