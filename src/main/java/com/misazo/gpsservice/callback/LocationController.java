/*
 * Describes the public tracking API: starting and stopping the location service, registering
 * location and error receivers, checking permission and reading the cached fix; GPSManager
 * implements it and hands it out from getInstance.
 */
package com.misazo.gpsservice.callback;

import android.content.Context;
import android.location.Location;

public interface LocationController {

    void startTracking(Context context);

    void startTrackingWithInterval(Context context, long intervalMillis, long fastestIntervalMillis);

    void stopTracking(Context context);

    void registerLocationReceiver(Context context, LocationReceiver receiver);

    void unregisterLocationReceiver(Context context, LocationReceiver receiver);

    void registerErrorReceiver(Context context, GPSErrorReceiver receiver);

    void unregisterErrorReceiver(Context context, GPSErrorReceiver receiver);

    boolean isLocationPermissionMissing(Context context);

    Location getLastLocation();

}
