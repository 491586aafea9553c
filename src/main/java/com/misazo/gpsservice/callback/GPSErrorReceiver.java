/*
 * Turns error broadcasts from GPSService into typed callbacks that a subclass implements. Each
 * broadcast carries one extra key, and onReceive checks them in a fixed order: onError,
 * onConnectionFailed, onConnectionSuspended, then gpsDenied. Location broadcasts match none of
 * these and are ignored.
 */
package com.misazo.gpsservice.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

public abstract class GPSErrorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("GPSUpdate")) {
            if (intent.hasExtra("onError")) {
                // the service puts the Throwable as a Serializable extra
                onError((Throwable) intent.getSerializableExtra("onError"));
            } else if (intent.hasExtra("onConnectionFailed")) {
                onConnectionFailed((ConnectionResult) intent.getParcelableExtra("onConnectionFailed"));
            } else if (intent.hasExtra("onConnectionSuspended")) {
                // The -1 default is never used here, because the surrounding check has already
                // confirmed the key is present.
                onConnectionSuspended(intent.getIntExtra("onConnectionSuspended", -1));
            } else if (intent.hasExtra("gpsDenied")) {
                onGpsDenied();
            }
        }
    }

    public abstract void onError(Throwable t);

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    public abstract void onConnectionSuspended(int i);

    public abstract void onGpsDenied();
}
