/*
 * Keeps one shared controller that apps use to start and stop GPSService, subscribe receivers to
 * its local broadcasts and read the most recent fix. Start calls pass interval settings to the
 * service in an intent. The service later pushes each location back through the package-private
 * singleton into lastLocation and out as a "GPSUpdate" broadcast. Location and error receivers
 * both listen on that one action and tell messages apart by their extras; since
 * LocalBroadcastManager works within one process, receivers must live in the service's process.
 */
package com.misazo.gpsservice;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.misazo.gpsservice.callback.GPSErrorReceiver;
import com.misazo.gpsservice.callback.LocationController;
import com.misazo.gpsservice.callback.LocationReceiver;

public class GPSManager implements LocationController {

    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Created eagerly when the class loads, so both accessors return the same object without any
     * locking.
     */
    private static GPSManager INSTANCE = new GPSManager();

    /**
     * Null until the service delivers its first fix; after that it is only replaced, never
     * cleared, because setLastLocation drops null.
     */
    private Location lastLocation;

    /**
     * Public entry point, typed as the interface so callers cannot reach setLastLocation.
     */
    public static LocationController getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private access to the concrete object, used by GPSService to store each delivered
     * location.
     */
    static GPSManager getSingleton() {
        return INSTANCE;
    }

    private GPSManager() {
    }

    @Override
    public void startTracking(Context context) {
        // Without a context there are no resources to read the defaults from, so the call does
        // nothing instead of starting the service.
        if (context == null || context.getResources() == null) {
            return;
        }
        Resources resources = context.getResources();
        // For example, resources holding 10000 and 5000 start the service with a 10 s interval and
        // a 5 s fastest interval.
        startTrackingWithInterval(context, resources.getInteger(AppResources.IntegerIds.default_location_interval_in_ms),
                resources.getInteger(AppResources.IntegerIds.default_fastest_location_interval_in_ms));
    }

    @Override
    public void startTrackingWithInterval(Context context, long intervalMillis, long fastestIntervalMillis) {
        // A null context skips the start silently; nothing is reported to the caller.
        if (context != null) {
            GPSService.start(context, intervalMillis, fastestIntervalMillis);
        }
    }

    @Override
    public void stopTracking(Context context) {
        // Ends the service, whose onDestroy removes location updates and disconnects the client.
        GPSService.stop(context);
    }

    @Override
    public void registerLocationReceiver(Context context, LocationReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("GPSUpdate"));
        // Replays the cached fix on the caller's thread right away, so a receiver registered
        // between two 30 s updates gets the older position at once instead of waiting for the next
        // one.
        if (lastLocation != null) {
            receiver.onLocationReceived(lastLocation);
        }
    }

    @Override
    public void unregisterLocationReceiver(Context context, LocationReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public void registerErrorReceiver(Context context, GPSErrorReceiver receiver) {
        // Uses the same action as location receivers; GPSErrorReceiver ignores location broadcasts
        // because it only reacts to error extras.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("GPSUpdate"));
    }

    @Override
    public void unregisterErrorReceiver(Context context, GPSErrorReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public boolean isLocationPermissionMissing(Context context) {
        // Reports missing only when both fine and coarse are denied; holding either one is enough,
        // so coarse alone yields false.
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    void setLastLocation(Location location) {
        // Null is ignored so a null cannot erase the last good fix.
        if (location != null) {
            this.lastLocation = location;
        }
    }
}
