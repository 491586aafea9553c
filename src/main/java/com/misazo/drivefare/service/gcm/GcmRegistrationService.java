/*
 * Fetches a GCM registration token for the app's sender id on the IntentService worker thread. It
 * sends the token to the data service along with the last known GPS location. If fetching or
 * sending throws, the error is reported to Crashlytics and logged. An IOException also schedules
 * the service to start itself again after five seconds, so network failures keep retrying until a
 * token is obtained.
 */
package com.misazo.drivefare.service.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.drivefare.R;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GcmRegistrationService extends IntentService {
    ILogger logger = new ClassLogger(GcmRegistrationService.class);

    public GcmRegistrationService() {
        super(GcmRegistrationService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        logger.debug("Registering gcm");
        InstanceID instanceID = InstanceID.getInstance(this);
        String senderId = getString(R.string.gcm_sender_id);
        try {
            // getToken blocks on network I/O. That is allowed here because onHandleIntent runs off
            // the main thread.
            String tokenID = instanceID.getToken(senderId, "GCM", null);
            sendTokenToServer(tokenID);
        } catch (Exception e) {
            Crashlytics.logException(e);
            logger.error("Failed to get GCM token", e);
            // Retry the registration after a short delay on network failures
            if (e instanceof IOException)
                Observable.timer(5L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                                // onCompleted fires once, after the single timer tick, so each
                                // failure queues one retry. The restarted service runs
                                // onHandleIntent again from the start.
                                startService(new Intent(GcmRegistrationService.this, GcmRegistrationService.class));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aVoid) {

                            }
                        });
        }
    }

    private void sendTokenToServer(String token) {
        logger.debug("Sending gcmToken to server");
        DataServiceImpl.getService().setGcmToken(token, GPSManager.getInstance().getLastLocation());
    }
}
