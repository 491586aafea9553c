/*
 * Base activity that reports data-service errors to the user and ties the screen's Rx
 * subscriptions to its lifetime. While resumed, it registers an error listener with the data
 * service and removes it on pause. A DisplayError can log the user off for a LogoutError and can
 * show a dialog after a 250 ms timer, and an UnknownHostException with no network shows a toast.
 * On create it checks the developer-options setting, logs off and shows a blocking dialog when
 * that setting is on, and checks again when the settings screen returns. Subscriptions passed to
 * add share one CompositeSubscription, which is cleared on destroy.
 */
package com.misazo.sharedcomponents.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.logservice.utilities.NetworkStatus;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.handler.FragmentHandler;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IBack;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

abstract public class SubscriptionActivity extends AppCompatActivity implements IActivity, IBack, IFragment, ISubscription {
    /**
     * Request code for the developer-settings screen; onActivityResult matches it to rerun the
     * check instead of passing the result to fragments.
     */
    private static final int TURNED_OFF_DEV = 2413;
    private ILogger iLogger = new ClassLogger(SubscriptionActivity.class);
    /**
     * Static, so all instances share it and it holds whatever the last check found; while it is
     * true, the delayed error dialog is skipped. It is left unchanged when debug is enabled.
     */
    private static boolean hasDevOn = false;
    /**
     * Reassigned in both onCreate and onResume, so getInstance returns the activity that was last
     * created or resumed.
     */
    private static SubscriptionActivity instance;

    /**
     * Registered with the data service between onResume and onPause. A null throwable is ignored;
     * any other is logged and passed to logCrash before its type decides what the user sees.
     */
    private AbsDataError absDataError = new AbsDataError() {
        @Override
        public void onErrorReceived(final Throwable throwable) {
            if (throwable != null) {
                iLogger.error("Data call", throwable);
                logCrash(throwable);
                if (throwable instanceof DisplayError) {

                    // The logoff happens only when the subclass supplies a logout intent, and it
                    // passes a location with zero latitude and longitude.
                    if (throwable instanceof LogoutError && getLogOutIntent() != null) {
                        final Location location = new Location("");
                        location.setLongitude(0d);
                        location.setLatitude(0d);
                        DataServiceImpl.getService().logoff(getCurrentActivity(), getLogOutIntent(), location);
                    }
                    // The timer completes once after 250 ms, and only errors whose
                    // isUpdateRequired is true are then shown. Adding it to compositeSubscription
                    // lets onDestroy cancel a pending dialog. runOnUiThread is needed because Rx
                    // timers emit on a background scheduler.
                    if(!hasDevOn) {
                        // Show the error dialog after a short delay
                        compositeSubscription.add(Observable.timer(250L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (((DisplayError) throwable).isUpdateRequired()) {
                                            ((DisplayError) throwable).show(getSupportFragmentManager());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {

                            }
                        }));
                    }
                } else if(throwable instanceof UnknownHostException){
                    // A failed host lookup shows the no-internet toast only when NetworkStatus
                    // reports no network; if a network is available, nothing is shown.
                    if(!new NetworkStatus(SubscriptionActivity.this).isNetworkAvailable()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SubscriptionActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Called when an Observable passed to add(Observable) completes; it is not called when that
     * Observable errors.
     */
    abstract public void onDefaultComplete();

    /**
     * May return null, in which case the logout-error path skips the logoff.
     */
    abstract protected Intent getLogOutIntent();

    abstract protected void logCrash(Throwable throwable);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.fragment_container);
        checkForDevOptions();
    }

    // Logs the user off and asks to turn off developer options unless debugging is enabled
    private void checkForDevOptions() {
        if(!DataServiceImpl.getInstance().getSettings().isEnableDebug()) {
            // The flag is read with a default of 0, so a missing value counts as developer options
            // being off.
            if (Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
                hasDevOn = true;
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.turn_off_dev))
                        .setCancelable(false)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog cannot be cancelled, so this button is the only way
                                // out. It opens developer settings, and the return comes back
                                // through onActivityResult with TURNED_OFF_DEV, which runs the
                                // check again.
                                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), TURNED_OFF_DEV);
                            }
                        }).show();
                // The logoff runs as soon as the dialog is shown, without waiting for the user to
                // press the button.
                Location location = new Location("");
                location.setLongitude(0d);
                location.setLatitude(0d);
                DataServiceImpl.getService().logoff(getCurrentActivity(), getLogOutIntent(), location);
            } else {
                hasDevOn = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // Paired with removeErrorListener in onPause, so this activity receives data errors only
        // while it is resumed.
        DataServiceImpl.getService().addErrorListener(this, absDataError);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if(requestCode == TURNED_OFF_DEV) {
            checkForDevOptions();
        } else if(getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            for(Fragment fragment : getSupportFragmentManager().getFragments()) {
                if(fragment != null) {
                    fragment.onActivityResult(requestCode, responseCode, data);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so new errors stop reaching this activity. A dialog timer
        // that is already pending still runs until onDestroy.
        DataServiceImpl.getService().removeErrorListener(this, absDataError);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Clears the refresh indicator before back navigation changes the screen.
        hidePreviousLoading();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes every held subscription, including Observables added through add
        // and any pending error-dialog timer.
        if(compositeSubscription != null) {
            compositeSubscription.clear();
        }
        super.onDestroy();
    }

    public static SubscriptionActivity getInstance() {
        return instance;
    }

    private void hidePreviousLoading() {
        // The refresh view may be absent from the current layout; in that case nothing is hidden.
        FareRefreshView fareRefreshView = (FareRefreshView) findViewById(R.id.layoutRefresh);
        if (fareRefreshView != null) {
            fareRefreshView.showRefreshIcon(false);
        }

    }

    @Override
    public void loadFragment(final FragmentHandler fragmentHandler) {
        hidePreviousLoading();
        // Hides any running refresh indicator first, then lets the handler carry out the
        // transaction on the support fragment manager.
        fragmentHandler.load(getSupportFragmentManager());
    }

    @Override
    public void add(Subscription o) {
        compositeSubscription.add(o);
    }

    /**
     * Declared after absDataError, but all field initializers run before the constructor body, so
     * it exists before any callback or add call can use it.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void add(Observable<?> o) {
        // Subscribes immediately. Emitted items and errors are ignored, and only completion calls
        // onDefaultComplete.
        compositeSubscription.add(o.subscribe(new Observer() {
            @Override
            public void onCompleted() {
                onDefaultComplete();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        }));
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void backPress() {
        onBackPressed();
    }

    @Override
    public void finishCurrentActivity() {
        finish();
    }

    @Override
    public FragmentManager getCurrentFragmentManager() {
        // This is the framework FragmentManager, not the support manager that loadFragment uses.
        return getFragmentManager();
    }

    @Override
    public android.support.v4.app.FragmentManager getCurrentSupportFragmentManager() {
        return getSupportFragmentManager();
    }

    public View getRootView() {
        // Returns the content frame that holds the inflated layout, not the window's decor view.
        return findViewById(android.R.id.content);
    }
}
