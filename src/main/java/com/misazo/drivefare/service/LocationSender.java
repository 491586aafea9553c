/*
 * Runs GPS tracking as a started service and passes every fix to a RecordLocationService for
 * recording. Callers use start, which packs the token and insurance into the intent.
 * onStartCommand reads them back. When both are present, it tracks at the insurance's GPS
 * intervals and runs the location service's timer; otherwise it tracks at default settings with
 * the timer stopped. The location receiver is registered in onCreate and removed in onDestroy.
 * START_REDELIVER_INTENT has the system restart the service with the last intent if it is killed.
 */
package com.misazo.drivefare.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.services.location.RecordLocationService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.callback.LocationReceiver;
import com.misazo.logservice.LogService;

import rx.Subscription;
import rx.Observer;

public class LocationSender extends Service {

    /**
     * Built when the service instance is created, using the GPS manager's last location at that
     * moment.
     */
    RecordLocationService locationService = new RecordLocationService(GPSManager.getInstance().getLastLocation(), LogService.appContext);
    IInsurance insurance;
    /**
     * The only handle on the running timer. stopGpsTimer unsubscribes it, so a new start replaces
     * the timer rather than adding a second one.
     */
    Subscription gpsTimerSubscription;
    Token token;

    public static void start(Context context, IInsurance insurance, Token token) {
        Intent intent = new Intent(context, LocationSender.class);
        intent.putExtra("tokenTag", token);
        intent.putExtra("insuranceTag", insurance);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GPSManager.getInstance().registerLocationReceiver(this, locationListener);
    }

    @Override
    public void onDestroy() {
        // A stopped sender records and uploads no more fixes; the next start registers afresh.
        GPSManager.getInstance().unregisterLocationReceiver(this, locationListener);
        stopGpsTimer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the insurance extra, falls back to default tracking with
        // no timer.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("insuranceTag")) {
            Bundle extras = intent.getExtras();
            insurance = extras.getParcelable("insuranceTag");
            token = extras.getParcelable("tokenTag");
            // Both parcelables are needed. If either one is missing, tracking runs at default
            // settings and any running timer is stopped.
            if (insurance != null  && token != null) {
                GPSManager.getInstance().startTrackingWithInterval(this, insurance.getGpsFrequency(), insurance.getFastestGpsFrequency());
                startGpsTimer();
            }else {
                GPSManager.getInstance().startTracking(this);
                stopGpsTimer();
            }
        } else {
            GPSManager.getInstance().startTracking(this);
            stopGpsTimer();
        }

        return Service.START_REDELIVER_INTENT;
    }

    private void startGpsTimer() {
        // Unsubscribing first keeps at most one timer subscription alive when onStartCommand runs
        // again.
        stopGpsTimer();
        gpsTimerSubscription = locationService.setGPSTimer()
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a timer error, the timer restarts while a token is held and stays
                        // stopped otherwise. A timer that keeps failing is restarted after each
                        // failure.
                        if (token == null)
                            stopGpsTimer();
                        else
                            startGpsTimer();
                    }

                    @Override
                    public void onNext(Void b) {

                    }
                });
    }

    private void stopGpsTimer() {
        if (gpsTimerSubscription != null)
            gpsTimerSubscription.unsubscribe();
    }

    LocationReceiver locationListener = new LocationReceiver() {
        @Override
        public void onLocationReceived(Location location) {
            // Each fix starts its own recording call. Errors are dropped, so a failed record is
            // not retried.
            locationService.recordLocation(location).subscribe(new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void b) {

                }
            });
        }
    };
}
