/*
 * Runs in the background, connects a Google API client to the fused location provider and turns
 * every location, error and connection event into a local "GPSUpdate" broadcast told apart by its
 * extras. GPSManager starts it with an intent carrying two intervals; onStartCommand copies them
 * into the LocationRequest and reconnects, and onConnected then asks for updates only when
 * permission is granted. If the GPS provider is off while a static flag is clear, a connection
 * opens a dialog activity instead of requesting updates. Each delivered location is moved to the
 * main thread, stored in GPSManager and broadcast.
 */
package com.misazo.gpsservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.misazo.gpsservice.errorHandling.AlertDialogNoGPSActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GPSService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Static so it outlives a destroyed and recreated service; set when the dialog is shown or a
     * connection failure is handled, and cleared only when a connection finds GPS enabled.
     */
    private static boolean noGpsDialogShown = false;

    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;

    /**
     * Used only until the first start intent arrives; onStartCommand overwrites both.
     */
    private long locationInterval = 30000;
    private long fastestLocationInterval = 30000;

    /**
     * Holds each in-flight location pipeline; each entry removes itself when its pipeline ends.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public static void start(Context context, long interval, long fastestInterval) {
        final Intent intent = new Intent(context, GPSService.class);
        // Read back in onStartCommand under these exact keys; a mismatched key falls back to 30000
        // there.
        intent.putExtra("locationInterval", interval);
        intent.putExtra("fastestLocationInterval", fastestInterval);
        intent.putExtra("stopGPS", false);
        context.startService(intent);
    }

    public static void stop(Context context) {
        final Intent intent = new Intent(context, GPSService.class);
        intent.putExtra("stopGPS", true);
        // stopService ends the service, so cleanup runs in onDestroy.
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so there is no binder.
        return null;
    }

    @Override
    public void onCreate() {
        // Builds the request and client with the field defaults; the start intent adjusts the
        // intervals afterwards.
        initLocation();
    }

    @Override
    public void onDestroy() {
        // Removing updates before the superclass teardown stops further location callbacks into
        // the dying service.
        stopLocationUpdates();
        super.onDestroy();
    }

    private void initLocation() {
        // High accuracy priority; the intervals are taken from the fields as they are at this
        // call.
        locationRequest = new LocationRequest().setInterval(locationInterval).setFastestInterval(fastestLocationInterval)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The service itself receives connection success, failure and location callbacks.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
    }

    private void updateLocationRequest() {
        // Must run before reconnect, because onConnected requests updates with whatever this
        // request holds at that moment.
        locationRequest = locationRequest.setInterval(locationInterval).setFastestInterval(fastestLocationInterval);
    }

    private void reconnect() {
        // Disconnecting first forces a fresh onConnected, which re-requests updates with the new
        // intervals.
        if (isConnected()) {
            apiClient.disconnect();
        }
        // Rebuilds the client if it is absent so connect never runs on null.
        if (apiClient == null) {
            initLocation();
        }
        if (apiClient != null) {
            apiClient.connect();
        }
    }
    
    private void stopLocationUpdates() {
        // Updates are only removed while connected; a client that is not connected is left
        // untouched.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    /**
     * Rechecked on every start command; read by requestLocationUpdates and isGpsEnabled.
     */
    private boolean permissionGranted = false;
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Missing permission is broadcast but does not stop the flow; the client still connects,
        // and onConnected then treats GPS as off.
        if (GPSManager.getInstance().isLocationPermissionMissing(this)) {
            broadcastGpsDenied();
            permissionGranted = false;
        } else {
            permissionGranted = true;
        }

        // A null intent arrives when the system restarts the sticky service; the last intervals
        // are kept and the client reconnects.
        if (intent != null) {
            boolean stopGPS = intent.getBooleanExtra("stopGPS", false);
            if (stopGPS) {
                stopLocationUpdates();
                // The system does not recreate the service after this path.
                return START_NOT_STICKY;
            } else {
                // Missing extras default to 30000 ms for each interval.
                locationInterval = intent.getLongExtra("locationInterval", 30000);
                fastestLocationInterval = intent.getLongExtra("fastestLocationInterval", 30000);
                updateLocationRequest();
            }
        }
        reconnect();
        // Asks the system to recreate the service if it is killed, which later delivers a null
        // intent.
        return START_STICKY;
    }

    private boolean isConnected() {
        return apiClient != null && apiClient.isConnected();
    }

    private void requestLocationUpdates() {
        // Updates need both a live connection and the permission; without either nothing is
        // requested.
        if (isConnected() && permissionGranted) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    } 
    
    private boolean isGpsEnabled() {
        // Reports false without permission, so a denied permission sends onConnected down the
        // dialog branch when the flag is clear.
        if(!permissionGranted) {
            return false;
        }else {
            LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled;
    
            // Checks only the GPS provider; network location being available does not count as
            // enabled.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return gps_enabled;
        }	        
    }

    private void showNoGpsDialog() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NO_GPS_DIALOG",
                MODE_PRIVATE);
        // When the "active" flag in this preference file is true, no second dialog activity is
        // launched.
        boolean active = preferences.getBoolean("active", false);
        if (!active) {
            Intent intent = new Intent(getApplicationContext(), AlertDialogNoGPSActivity.class);
            // Needed because the activity is started from a service context rather than from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        boolean gpsEnabled = isGpsEnabled();
        // GPS off with no dialog shown yet shows the dialog and requests no updates. GPS off with
        // the dialog already shown still requests updates when permission is granted.
        if (!gpsEnabled && !noGpsDialogShown) {
            noGpsDialogShown = true;
            showNoGpsDialog();
        } else if (gpsEnabled) {
            // Clearing the flag when GPS is on lets the dialog appear again the next time a
            // connection finds it off.
            noGpsDialogShown = false;
            requestLocationUpdates();
        }else {
            requestLocationUpdates();
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only a failure while the flag is clear is broadcast and retried; later failures are
        // ignored until a connection finds GPS enabled. The flag is shared with the dialog, so a
        // failure after the dialog was shown is not broadcast.
        if (!noGpsDialogShown) {
            broadcastConnectionFailed(result);
            reconnect();
            noGpsDialogShown = true;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only reports the cause; no reconnect is attempted here.
        broadcastConnectionSuspended(cause);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every location adds an entry to subscriptions, removed once it terminates.
        final rx.Subscription[] subscription = new rx.Subscription[1];
        subscription[0] = Observable.just(location)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        return isValidLocation(location);
                    }

                    protected Boolean isValidLocation(Location location) {
                        // Null locations are dropped, so the observer never broadcasts null.
                        return location != null;
                    }
                })
                .finallyDo(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        subscriptions.remove(subscription[0]);
                    }
                })
                .subscribe(locationSubscriber);
        subscriptions.add(subscription[0]);
    }

    /**
     * Shared by every pipeline; an error in any one is broadcast with the Throwable under
     * "onError".
     */
    private Observer<Location> locationSubscriber = new Observer<Location>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            broadcastError(e);
        }

        @Override
        public void onNext(Location location) {
            broadcastLocation(location);
        }

        protected void broadcastLocation(Location location) {
            // The cache is updated before the broadcast, so a receiver calling getLastLocation
            // inside onReceive already sees this fix.
            GPSManager.getSingleton().setLastLocation(location);
            Intent intent =new Intent("GPSUpdate");
            // Location is Parcelable; LocationReceiver reads it back under the same key.
            intent.putExtra("locationTag", location);
            LocalBroadcastManager.getInstance(GPSService.this.getApplicationContext()).sendBroadcast(intent);
        }
    };

    private void broadcastError(Throwable t) {
        Intent intent =new Intent("GPSUpdate");
        // Stored as a Serializable extra; GPSErrorReceiver casts it back to Throwable.
        intent.putExtra("onError", t);
        LocalBroadcastManager.getInstance(GPSService.this.getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastConnectionFailed(ConnectionResult result) {
        Intent intent =new Intent("GPSUpdate");
        // ConnectionResult is Parcelable and read back with getParcelableExtra.
        intent.putExtra("onConnectionFailed", result);
        LocalBroadcastManager.getInstance(GPSService.this.getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastConnectionSuspended(int cause) {
        Intent intent =new Intent("GPSUpdate");
        // GPSErrorReceiver's -1 default applies only when this key is absent, and here it is
        // always set.
        intent.putExtra("onConnectionSuspended", cause);
        LocalBroadcastManager.getInstance(GPSService.this.getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastGpsDenied() {
        Intent intent =new Intent("GPSUpdate");
        // Only the presence of the key matters to GPSErrorReceiver; the true value is not read.
        intent.putExtra("gpsDenied", true);
        LocalBroadcastManager.getInstance(GPSService.this.getApplicationContext()).sendBroadcast(intent);
    }
}
