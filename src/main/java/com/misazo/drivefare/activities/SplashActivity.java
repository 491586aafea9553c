/*
 * Splash screen that, once permissionHelper reports the permissions granted, starts GPS tracking
 * and a 2.5 second timer, and when the timer ends stops tracking and routes the user. Routing
 * checks the stored token first, then asks the driver registration service whether the driver is
 * approved, choosing login, registration or the drawer home screen; errors on these paths lead to
 * login. The subscription field and the resumeTimer flag are shared by the lifecycle methods, so
 * pausing cancels a pending timer and resuming restarts it from the full delay. Before moving to
 * registration or home, any stored GCM token is sent along with the last known location.
 */
package com.misazo.drivefare.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.services.GcmSenderService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.DrawerIntentFactory;
import com.misazo.drivefare.helpers.PermissionHelper;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.LogManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;

public class SplashActivity extends Activity
{
    private PermissionHelper permissionHelper = new PermissionHelper();
    private Subscription subscription;
    /**
     * Set in onPause only when a timer was still pending; onResume reads it and clears it so a
     * later resume does not restart a timer that already ran.
     */
    private boolean resumeTimer;
    /**
     * One observer serves every timer run; onCompleted does the routing once the timer's single
     * value has been emitted.
     */
    private Observer<Long> timerSubscriber = new Observer() {
        @Override
        public void onNext(Object value) {
            // The timer emits a single value of 0 before completing, and onTick ignores it.
            onTick((Long) value);
        }

        @Override
        public void onCompleted() {
            GPSManager.getInstance().stopTracking(SplashActivity.this);
            // Without a valid token the user must sign in again; otherwise the token id, or null
            // when no token is returned, is handed to the log manager before the registration
            // check.
            if (!DataServiceImpl.getService().validToken())
            {
                goToLogin();
            }
            else
            {
                Token token = DataServiceImpl.getService().getToken();
                LogManager.getManager().setTag(token == null ? null : token.getId());
                checkDriverRegistration();
            }
        }

        @Override
        public void onError(Throwable e) {
            GPSManager.getInstance().stopTracking(SplashActivity.this);
            goToLogin();
        }

        public void onTick(Long tick) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        // When this returns false nothing starts here; tracking and the timer start from
        // onRequestPermissionsResult once handlePermissionResult accepts the answer.
        if (permissionHelper.checkAndRequestPermissions(this))
        {
            GPSManager.getInstance().startTrackingWithInterval(this, 1000L, 1000L);
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the timer and tracking, so the routing above does not run
        // while paused. onResume starts them again if the timer was still pending.
        resumeTimer = subscription != null && !subscription.isUnsubscribed();
        unsubscribeTimer();
        GPSManager.getInstance().stopTracking(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeTimer)
        {
            resumeTimer = false;
            GPSManager.getInstance().startTrackingWithInterval(this, 1000L, 1000L);
            startTimer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper.handlePermissionResult(requestCode, permissions, grantResults))
        {
            GPSManager.getInstance().startTrackingWithInterval(this, 1000L, 1000L);
            startTimer();
        }
        else
        {
            // On refusal the dialog's OK button requests the permissions again, and Cancel
            // finishes the activity.
            showPermissionDialog(
                    getString(R.string.approve_permission),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            if (i == DialogInterface.BUTTON_POSITIVE)
                                permissionHelper.checkAndRequestPermissions(SplashActivity.this);
                            else finish();
                        }
                    });
        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener clickListener)
    {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.okay, clickListener)
                .setNegativeButton(R.string.btn_cancel, clickListener)
                .create()
                .show();
    }

    private void unsubscribeTimer()
    {
        // Unsubscribing a finished subscription is harmless in RxJava, so this can run before
        // every start and in onPause.
        if (subscription != null) subscription.unsubscribe();
    }

    private void startTimer()
    {
        // Cancels any earlier timer first so two runs cannot both route and start two screens.
        unsubscribeTimer();
        // The timer fires after 2500 ms on a background scheduler; observeOn moves onNext and
        // onCompleted to the main thread, where starting activities and finishing are done.
        subscription = Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerSubscriber);
    }

    private void goToLogin()
    {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    private void goToRegistration()
    {
        // The token upload is not awaited; the next screen starts right away.
        sendGcmToken();
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }

    private void goToHome()
    {
        sendGcmToken();
        startActivity(new DrawerIntentFactory().createDrawerIntent(this));
        finish();
    }

    private void sendGcmToken()
    {
        String gcmToken = DataServiceImpl.getService().getGcmToken();
        // A null or empty token means nothing is sent.
        if (gcmToken != null && !gcmToken.isEmpty())
        {
            // A successful send is ignored; an error calls goToLogin.
            new GcmSenderService(GPSManager.getInstance().getLastLocation())
                    .sendGcmToken(gcmToken, true)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onGcmTokenSent((Void) o);
                        }

                        public void onGcmTokenSent(Void result) {
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            onGcmTokenError((Throwable) o);
                        }

                        public void onGcmTokenError(Throwable error) {
                            goToLogin();
                        }
                    });
        }
    }

    private void checkDriverRegistration()
    {
        // The registration request also carries the last known location; an unapproved driver goes
        // to registration, an approved one to home, and an error to login.
        new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                .getDriverRegistration()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRegistration((DriverRegistration) o);
                    }

                    public void onRegistration(DriverRegistration registration) {
                        if (!registration.isApproved()) goToRegistration();
                        else goToHome();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onRegistrationError((Throwable) o);
                    }

                    public void onRegistrationError(Throwable error) {
                        goToLogin();
                    }
                });
    }
}
