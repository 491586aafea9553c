/*
 * Runs the driver registration screen. On first creation it asks LocationCheck whether the driver
 * is approved at the last GPS location. If approved, it shows the checklist fragment and asks for
 * camera permission; otherwise, or if the check fails, it logs the user off to the login screen.
 * The locationChecked flag is set once the check answers and is kept in saved state, so a
 * recreated activity skips the check. A refused camera permission brings a dialog that either asks
 * again or logs off, and observables handed in through add() refresh the visible checklist when
 * they complete.
 */
package com.misazo.drivefare.screens.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.utilities.LocationCheck;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.helpers.FeatureToggle;
import com.misazo.drivefare.helpers.PermissionHelper;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.registration.fragments.ChecklistFragment;
import com.misazo.drivefare.service.gcm.GcmRegistrationService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.LogManager;
import com.misazo.sharedcomponents.activities.SubscriptionActivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RegistrationActivity extends SubscriptionActivity implements FabProvider, ToolbarController {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Shared by showChecklist, which asks for the camera, and onRequestPermissionsResult, which
     * hands the answer back to it.
     */
    private PermissionHelper permissionHelper = new PermissionHelper();

    private static final String STATE_LOCATION_CHECKED = "location_checked";

    /**
     * Kept so onDestroy can stop the location check if it is still running.
     */
    private Subscription locationCheckSubscription;

    /**
     * True once the location check has called onNext or onError, or when restored from a bundle
     * that says so; written out in onSaveInstanceState under STATE_LOCATION_CHECKED.
     */
    private boolean locationChecked;

    @Override
    protected Intent getLogOutIntent() {
        // Login screen the user lands on when logged off, as in the location check's error path.
        return new Intent(this, LoginActivity.class);
    }

    @Override
    protected void logCrash(Throwable error) {
        Crashlytics.logException(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container_with_toolbar);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        startGcmRegistrationIfNeeded();

        // Runs until the check has delivered a result. After that the checklist fragment is
        // restored on recreation, so running it again would repeat the camera request and the dialogs.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(STATE_LOCATION_CHECKED)) {
            checkOperatingLocation();
        } else {
            // Keep the flag true so the next onSaveInstanceState passes it on again.
            locationChecked = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LOCATION_CHECKED, locationChecked);
    }

    @Override
    protected void onDestroy() {
        // Null when the check was skipped on recreation.
        if (locationCheckSubscription != null) {
            // Stops the subscriber, which refers to this activity, from acting on a result after
            // destruction.
            locationCheckSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void checkOperatingLocation() {
        LocationCheck locationCheck = new LocationCheck();
        // Whichever of onNext or onError arrives first marks the check as done before acting on
        // it.
        locationCheckSubscription = locationCheck.isApprovedAtLocation(this, GPSManager.getInstance().getLastLocation())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean approvedAtState) {
                        locationChecked = true;
                        onLocationResult(approvedAtState);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        locationChecked = true;
                        // Any failure of the check logs the user off to the login screen, the same
                        // end as an unapproved location.
                        DataServiceImpl.getService().logoff(RegistrationActivity.this, getLogOutIntent(), GPSManager.getInstance().getLastLocation());
                    }

                    public void onLocationResult(boolean approvedAtState) {
                        if (approvedAtState) {
                            showChecklist();
                        } else {
                            // The dialog can't be dismissed by back or an outside touch and has
                            // only OK, so from an unapproved location the only way on is log off.
                            showBlockingDialog(getString(R.string.out_of_operating_states_message), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        DataServiceImpl.getService().logoff(RegistrationActivity.this, new Intent(RegistrationActivity.this, LoginActivity.class), GPSManager.getInstance().getLastLocation());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Runs only after an approved location: the checklist is loaded first, then the camera
     * permission is requested.
     */
    private void showChecklist() {

        loadFragment(new DrawerFragmentBuilder(ChecklistFragment.newInstance())
                .build());

        permissionHelper.requestCameraPermission(getCurrentActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When the helper returns false, the user is asked again. OK repeats the request, which
        // can bring this method back around; Cancel shows a toast and logs off.
        if (!permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            showConfirmDialog(getString(R.string.approve_permission), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        permissionHelper.requestCameraPermission(RegistrationActivity.this);
                    } else {
                        Toast.makeText(RegistrationActivity.this, R.string.require_camera, Toast.LENGTH_LONG).show();
                        DataServiceImpl.getService().logoff(RegistrationActivity.this, new Intent(RegistrationActivity.this, LoginActivity.class), GPSManager.getInstance().getLastLocation());
                    }
                }
            });
        }
    }

    /**
     * One listener serves both buttons, so callers tell them apart by the which argument.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.okay, onClickListener)
                .setNegativeButton(R.string.btn_cancel, onClickListener)
                .create().show();
    }

    private void showBlockingDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.okay, onClickListener)
                .create().show();
    }

    @Override
    public void onDefaultComplete() {
        // Looks up the fragment tagged with ChecklistFragment's class name; only a visible
        // checklist is refreshed, so a hidden or absent one is left as it is.
        Fragment fragment = getCurrentSupportFragmentManager().findFragmentByTag(ChecklistFragment.class.getName());
        if (fragment != null && fragment instanceof ChecklistFragment && fragment.isVisible()) {
            ((ChecklistFragment) fragment).refresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FeatureToggle featureToggle = new FeatureToggle();
        // The debug menu is added only when the feature toggle is on; otherwise only the parent's
        // items appear.
        if (featureToggle.isEnabled()) {
            getMenuInflater().inflate(R.menu.debug_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case R.id.action_debug:
                // Shows the log dialog, tagged with this class name.
                LogManager.getManager().getLogDialog().show(getSupportFragmentManager(), RegistrationActivity.class.getName());
                retVal = true;
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    /**
     * Called on every creation, recreation included; the service starts only when the data service
     * reports the stored token as not valid.
     */
    private void startGcmRegistrationIfNeeded() {
        if (!DataServiceImpl.getService().validGcmToken()) {
            startService(new Intent(this, GcmRegistrationService.class));
        }
    }

    @Override
    public FloatingActionButton getFab() {
        // This screen offers no floating action button, so callers get null.
        return null;
    }

    @Override
    public void add(Observable<?> observable) {
        // Subscribes at once and keeps the subscription in compositeSubscription from
        // SubscriptionActivity. Emitted values are ignored, completion refreshes the checklist
        // through onDefaultComplete, and errors go to Crashlytics without a refresh.
        compositeSubscription.add(observable
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        onDefaultComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Crashlytics.logException(e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }

    /**
     * These ToolbarController calls leave the toolbar as onCreate set it up.
     */
    @Override
    public void hideToolbar() {

    }

    @Override
    public void showToolbar() {

    }

    @Override
    public void setNavigationIconRes(int resource) {

    }

    @Override
    public void setToolbarVisible(boolean visible) {

    }

    @Override
    public void setDrawerEnabled(boolean enabled) {

    }

    @Override
    public void showBackButton() {

    }

    @Override
    public void hideBackButton() {

    }

    @Override
    public void showMenuItem(com.misazo.drivefare.models.MenuItem menuFragment) {

    }

    @Override
    public void setMenuEnabled(boolean enabled) {

    }

    @Override
    public void setNavigationClickListener(View.OnClickListener onClickListener) {

    }
}
