/*
 * Hosts the driver's main screen. It holds a drawer, toolbar, floating action button and bottom
 * sheet around a fragment area, and fragments call back into it through the interfaces it
 * implements. On create it restores or starts the map and routes any launching intent: a trip
 * push, an engagement text or out-of-app navigation. It then asks the server for the current trip
 * and the driver profile, and the trip answer decides between trip navigation and the idle map.
 * While resumed it handles broadcast intents, and trip actions go through RouteService, swapping
 * fragments and the data service's current insurance. Shared state lives in fields, and five of
 * them are saved across recreation.
 */
package com.misazo.drivefare.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.AsyncTransformers;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.broadcast.BroadcastManager;
import com.misazo.dataservice.broadcast.listeners.IntentListener;
import com.misazo.dataservice.dataObjects.IsLiveCheck;
import com.misazo.dataservice.dataObjects.OptedInVehicleCheck;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.EnRouteInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.location.QueueZone;
import com.misazo.dataservice.dataObjects.location.QueueZonePoint;
import com.misazo.dataservice.dataObjects.trip.tripInfo.RequestType;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.location.RecordLocationService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.dataservice.utilities.ProgressDialogFragment;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ScreenCallbacks;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.callbacks.TripStatusListener;
import com.misazo.drivefare.helpers.FeatureToggle;
import com.misazo.drivefare.helpers.NavigationFragmentChecker;
import com.misazo.drivefare.helpers.TripNotificationManager;
import com.misazo.drivefare.popups.NavigationBottomSheet;
import com.misazo.drivefare.popups.requestRide.RequestedRideDialog;
import com.misazo.drivefare.popups.yesNo.CustomYesNoDialog;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screenhandling.DrawerFragmentHandler;
import com.misazo.drivefare.screens.availableRequest.fragment.AvailableRequestFragment;
import com.misazo.drivefare.screens.backOffice.fragments.AllTimeUsageFragment;
import com.misazo.drivefare.screens.backOffice.fragments.BankingFragment;
import com.misazo.drivefare.screens.backOffice.fragments.EarningsFragment;
import com.misazo.drivefare.screens.backOffice.fragments.HistoryFragment;
import com.misazo.drivefare.screens.backOffice.fragments.RatesFragment;
import com.misazo.drivefare.screens.backOffice.fragments.VehicleListFragment;
import com.misazo.drivefare.screens.drawer.fragments.DrawerFragment;
import com.misazo.drivefare.screens.drawer.presenters.ToolbarPresenter;
import com.misazo.drivefare.screens.help.fragments.HelpFragment;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.map.fragments.DriverMapFragment;
import com.misazo.drivefare.screens.map.fragments.ManeuverFragment;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.drivefare.screens.map.presenter.QueueMapPresenter;
import com.misazo.drivefare.screens.profile.ProfileFragment;
import com.misazo.drivefare.screens.schedule.fragments.ScheduleFragment;
import com.misazo.drivefare.screens.settings.SettingsFragment;
import com.misazo.drivefare.screens.share.fragments.ShareFragment;
import com.misazo.drivefare.service.LocationSender;
import com.misazo.drivefare.service.gcm.GcmRegistrationService;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.callback.GPSErrorReceiver;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.LogService;
import com.misazo.sharedcomponents.activities.SubscriptionActivity;
import com.misazo.sharedcomponents.interfaces.IBottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Most interface methods forward to toolbarPresenter, drawerFragment or a field. The
 * GoogleApiClient failure listener is required because onCreate passes this activity to
 * enableAutoManage as the listener for unresolved connection failures.
 */
public class DrawerActivity extends SubscriptionActivity
        implements DriverStateProvider, FabProvider, ToolbarController,
        TripActionListener, ScreenCallbacks, IBottomSheet,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * These three views are bound by ButterKnife.bind in onCreate and stay null until then, so
     * nothing that touches them may run before setContentView and bind.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.btnFloatingAction) FloatingActionButton btnFloatingAction;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Static, so it outlives any single instance. onCreate clears it after reading the launch
     * intent. onResume acts on it only when it carries tripInfoTag, and clears it either way.
     */
    public static Intent pendingIntent;
    /**
     * Holds the last ride-request dialog created, so that a TripRequestTearDown push can dismiss
     * it. Each new request dialog replaces the reference, so only the newest one can be torn down
     * this way.
     */
    RequestedRideDialog requestedRideDialog;
    /**
     * Created in setupBottomSheet with a peek height of 0, so the collapsed sheet shows nothing.
     * Fragments reach it through getBottomSheetBehavior.
     */
    BottomSheetBehavior bottomSheetBehavior;
    private ToolbarPresenter toolbarPresenter;
    /**
     * Found by its container id in onCreate. setDriverProfile and setNavigationIconRes call it
     * without a null check.
     */
    DrawerFragment drawerFragment;
    /**
     * Cached map fragment. getMapFragment looks it up again whenever it is null or no longer
     * added, because each map load creates a new instance.
     */
    DriverMapFragment mapFragment;
    /**
     * Driver zones are cached by the first successful load in hideBackButton and drawn as primary
     * zones. Once set, later calls reuse the cache and send no request.
     */
    public List<QueueZone> driverQueueZones;
    /**
     * The same caching applies to the non-matching zones filled by hideToolbar, which are drawn as
     * secondary zones.
     */
    public List<QueueZone> nonMatchingQueueZones;

    /**
     * Selects which help article onScreenShown opens. showHoursOfServiceDialog sets 0 and
     * showOfflineDialog sets 1, so the article always matches the last of these dialogs shown.
     */
    int helpArticleIndex = 0;
    /**
     * Current vehicle, filled by vehicleObservable on its first load or by setVehicle, and saved
     * under vehicleTag.
     */
    Vehicle vehicle;
    /**
     * Also serves as the profile-loaded flag. loadDriverProfile sends a request only while this is
     * null.
     */
    String driverId;
    private DriverProfile driverProfile;
    private GoogleApiClient apiClient;

    /**
     * When true, showMapFragment replaces the map even if one is already showing, then resets the
     * flag to false. It starts true and the go-live menu item sets it back to true.
     */
    private boolean loadDriver = true;
    /**
     * Set from the result of loadCurrentTrip and by setLoading, and read by isTripActive. It is
     * saved across recreation, but loadCurrentTrip recomputes it once the server answers.
     */
    private boolean inTrip = false;
    /**
     * Recomputed on each live-status answer in showBackButton and passed to the toolbar together
     * with the live flag.
     */
    boolean inAlternativePricing  = false;
    /**
     * Set when trip navigation loads and cleared when the current trip ends in onTripArrived. The
     * debug log uses it as a tag.
     */
    String passengerId;

    @Override
    protected void logCrash(Throwable error) {
        // Overrides the base-class hook so that reported errors are sent to Crashlytics.
        Crashlytics.logException(error);
    }

    @Override
    protected Intent getLogOutIntent() {
        // Unsubscribing cancels every request still held by the composite. A fresh composite is
        // needed because an unsubscribed CompositeSubscription at once unsubscribes anything later
        // added to it, which would cancel every request after logout.
        compositeSubscription.unsubscribe();
        compositeSubscription = new CompositeSubscription();
        return new Intent(this, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);


        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // It reports unresolved failures to onConnectionFailed below.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();

        // Both of these must exist before any fragment loads. The interface methods below use
        // bottomSheetBehavior and toolbarPresenter directly.
        setupBottomSheet();
        toolbarPresenter = new ToolbarPresenter(this, toolbar, drawer);
        // The drawer fragment must already exist after setContentView, because setDriverProfile
        // and setNavigationIconRes dereference it.
        drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.nav_view);
        // Registration runs only when the data service reports no valid push token, so a valid
        // token skips the service entirely.
        startGcmRegistrationIfNeeded();

        // Check whether there is saved state to restore.
        if (savedInstanceState == null) {
            // No saved instance, we're ready to start our app from scratch!
            loadFragment(new DrawerFragmentBuilder(DriverMapFragment.newInstance())
                    .removeFragment(NavigationBottomSheet.class)
                    .removeFragment(ManeuverFragment.class)
                    .build());
        } else {
            // We have a saved instance, restore it to the last state.
            vehicle = savedInstanceState.getParcelable("vehicleTag");
            // These keys must match the ones written in onSaveInstanceState, including vehicleTag
            // above; a mismatch silently restores null or false. No map is loaded in this branch
            // because the fragment manager restores the existing fragments on recreation.
            driverId = savedInstanceState.getString("driverIDTag");
            driverProfile = savedInstanceState.getParcelable("driverProfileTag");
            loadDriver = savedInstanceState.getBoolean("loadDriverTag");
            // This restored value is provisional, since loadCurrentTrip below overwrites it when
            // the server answers.
            inTrip = savedInstanceState.getBoolean("isInTripTag");
        }

        // Only the first matching extra is handled, in the order trip, engagement, then out-of-app
        // navigation. A launch intent with tripInfoTag therefore never also shows an engagement
        // dialog.
        Intent intent = getIntent();
        // If we were passed information externally, use it here.
        if (intent != null) {
            // Trip info in the intent indicates we should show current requests
            if (intent.hasExtra("tripInfoTag")) {
                handleTripIntent(intent);
            }
            else if(intent.hasExtra("notificationText")){
                showEngagementDialog(intent);
            }
            else if(intent.hasExtra("OutAppNavNotification")){
                handleOutAppNavigation(intent);
            }

            // Cleared whether or not an extra matched, so onResume, which follows onCreate, does
            // not act on an intent stored before this launch.
            pendingIntent = null;
        }

        // Both requests run on every create, restores included. The trip is always fetched again,
        // while the profile request is skipped when a restored driverId is present.
        loadCurrentTrip();
        loadDriverProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The debug menu, and so the log viewer below, is inflated only when the feature toggle is
        // enabled.
        if (new FeatureToggle().isEnabled()) {
            getMenuInflater().inflate(R.menu.debug_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_debug: {
                // Opens the log viewer tagged with the driver and passenger ids. Either may be
                // null: driverId before the profile loads, and passengerId outside a trip.
                LogManager.getManager().createLogWithTags(driverId, passengerId)
                        .show(getSupportFragmentManager(), DrawerActivity.class.getName());
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Key names must stay in step with the restore branch in onCreate.
        super.onSaveInstanceState(outState);
        outState.putParcelable("vehicleTag", vehicle);
        outState.putString("driverIDTag", driverId);
        outState.putParcelable("driverProfileTag", driverProfile);
        outState.putBoolean("loadDriverTag", loadDriver);
        outState.putBoolean("isInTripTag", inTrip);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only trip intents are handled here. Any other stored intent is dropped when the field is
        // cleared.
        if (pendingIntent != null) {
            // Trip info in the intent indicates we should show current requests
            if (pendingIntent.hasExtra("tripInfoTag")) {
                handleTripIntent(pendingIntent);
            }
            pendingIntent = null;
        }

        // These registrations pair with the unregister calls in onPause, so the listeners run only
        // while the activity is resumed.
        GPSManager.getInstance().registerErrorReceiver(this, locationListener);
        BroadcastManager.getInstance().addListener(notificationListener);

        // Any insurance other than off-duty starts the location sender through showToolbar. That
        // includes a null insurance, because instanceof is false for null.
        if(!(DataServiceImpl.getInstance().getCurrentInsurance() instanceof  OffDutyInsurance)) {
            showToolbar();
        }
    }

    @Override
    protected void onPause() {
        GPSManager.getInstance().unregisterErrorReceiver(this, locationListener);
        BroadcastManager.getInstance().removeListener(notificationListener);

        // The location sender keeps running through a pause unless the driver is off duty. Off
        // duty is the only state that stops it here.
        if(DataServiceImpl.getInstance().getCurrentInsurance() instanceof  OffDutyInsurance) {
            stopLocationSender();
        }

        super.onPause();
    }

    /**
     * Every callback is empty, so GPS errors reported while the activity is resumed are ignored.
     */
    private GPSErrorReceiver locationListener = new GPSErrorReceiver() {
        @Override
        public void onGpsDenied() { }

        @Override
        public void onConnectionFailed(ConnectionResult ignored) { }

        @Override
        public void onConnectionSuspended(int i) { }

        @Override
        public void onError(Throwable throwable) { }
    };

    /**
     * Handles broadcast intents while the activity is resumed. A soundTag extra turns sound on and
     * gives its index, falling back to 0 when the value cannot be read. Trip intents go to
     * handleIntentWithSound and engagement text to showEngagementDialog. Anything else is ignored.
     */
    private IntentListener notificationListener = new IntentListener() {
        @Override
        public void handleIntent(Intent intent) {
            boolean hasSound = false;
            int soundIndex = 0;
            if(intent.hasExtra("soundTag")) {
                hasSound = true;
                soundIndex = intent.getIntExtra("soundTag", 0);
            }
            if(intent.hasExtra("tripInfoTag")) {
                handleIntentWithSound(intent, hasSound, soundIndex);
            }
            else if(intent.hasExtra("notificationText")){
                showEngagementDialog(intent);
            }
        }
    };

    @Override
    public void onDefaultComplete() { }

    @Override
    public void onBackPressed() {
        // Handle navigation drawer back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches drawer items by their title string resource. Every item is marked selected first,
     * and the default branch clears the mark, so an unknown title leaves the drawer open and loads
     * nothing.
     */
    @Override
    public void showMenuItem(com.misazo.drivefare.models.MenuItem item) {
        // Assume we will load something
        item.setSelected(true);

        // Select the fragment to load
        DrawerFragmentBuilder builder = null;
        switch (item.getTitle()) {
            // Go live loads no fragment itself. It sets loadDriver so that, if loadCurrentTrip
            // then finds no trip or fails, showMapFragment replaces the map even when the map is
            // already showing. If a trip is found, navigation opens instead.
            case R.string.go_live: { loadDriver = true; loadCurrentTrip(); break; }
            case R.string.share: {
                // Each menu screen is built with addToBackStack(true). The map and navigation
                // loads elsewhere in this class use the builder's default instead.
                builder = new DrawerFragmentBuilder(ShareFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.all_time_usage: {
                builder = new DrawerFragmentBuilder(AllTimeUsageFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.earnings: {
                builder = new DrawerFragmentBuilder(EarningsFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.vehicles: {
                builder = new DrawerFragmentBuilder(VehicleListFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.available_request: {
                builder = new DrawerFragmentBuilder(AvailableRequestFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.schedule: {
                builder = new DrawerFragmentBuilder(ScheduleFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.history: {
                builder = new DrawerFragmentBuilder(HistoryFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.banking: {
                builder = new DrawerFragmentBuilder(BankingFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.rates: {
                builder = new DrawerFragmentBuilder(RatesFragment.newInstance())
                        .addToBackStack(true);
                break;
            }
            case R.string.profile: {
                builder = new DrawerFragmentBuilder(ProfileFragment.newInstance()).addToBackStack(true);
                break;
            }
            case R.string.settings: {
                builder = new DrawerFragmentBuilder(SettingsFragment.newInstance()).addToBackStack(true);
                break;
            }
            case R.string.help: {
                builder = new DrawerFragmentBuilder(HelpFragment.newInstance()).addToBackStack(true);
                break;
            }
            // Clearing the selection here is what keeps the drawer open below.
            default: {
                item.setSelected(false);
                break;
            }
        }

        // Load the fragment and close the drawer
        if (builder != null) {
            loadFragment(builder.build());
        }
        // The drawer closes for every known item, including go live, which loads nothing directly.
        if (item.isSelected()) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    private void setupBottomSheet() {
        // With a peek height of 0, the collapsed state shows none of the sheet. It appears only
        // when a fragment expands it through getBottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.setPeekHeight(0);
    }

    private void loadDriverProfile() {
        // Load the driver profile once
        if (driverId == null) {
            // Each call made while driverId is still null starts a new request. Once the first
            // answer sets driverId, later calls do nothing.
            add(new DriverProfileService(GPSManager.getInstance().getLastLocation())
                    .getProfile()
                    .subscribe(new Action1<DriverProfile>() {
                            @Override
                            public void call(DriverProfile driver) {
                                onProfileLoaded(driver);
                            }

                            private void onProfileLoaded(DriverProfile driver) {
                                // The driver's id becomes the Crashlytics user identifier, so
                                // later crash reports carry it.
                                driverId = driver.getFareID();
                                Crashlytics.setUserIdentifier(driverId);
                                setDriverProfile(driver);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            // Errors are swallowed and driverId stays null, so the next
                            // getDriverId or create call tries again.
                            private void onError(Throwable throwable) {
                            }
                        }));
        }
    }

    private void loadCurrentTrip() {
        // A trip in the answer marks inTrip and opens its navigation screen. A null answer or any
        // error falls back to showMapFragment, which may itself skip the reload.
        add(new TripInfoService(GPSManager.getInstance().getLastLocation())
                .getCurrentForDriver()
                .subscribe(new Action1<TripInfo>() {
                        @Override
                        public void call(TripInfo tripInfo) {
                            onTripLoaded(tripInfo);
                        }

                        private void onTripLoaded(TripInfo tripInfo) {
                            if (tripInfo != null) {
                                inTrip = true;
                                // The go-live toolbar item stays visible during a trip as well.
                                setMenuEnabled(true);
                                loadTripNavigation(tripInfo);
                            } else {
                                inTrip = false;
                                showMapFragment();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        private void onError(Throwable throwable) {
                            showMapFragment();
                        }
                    }));
    }

    private void handleTripIntent(Intent intent) {
        // Intents from launch and resume carry no sound, so the request dialog opens silent with
        // sound index 0.
        handleIntentWithSound(intent, false, 0);
    }

    private void handleIntentWithSound(Intent intent, final boolean hasSound, final int soundIndex) {
        // The intent is wrapped in an Observable and passed through the data service's
        // newThreadTransformer before the switch runs. The switch shows dialogs, toasts and
        // fragments, so it depends on that transformer delivering on the main thread.
        Observable.just(intent)
                .compose(new AsyncTransformers().newThreadTransformer())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        onIntentReceived(intent);
                    }

                    void onIntentReceived(Intent intent) {
                        // actionTag selects the branch, and actions not listed below are ignored.
                        String action = intent.getStringExtra("actionTag");
                        TripInfo tripInfo = intent.getParcelableExtra("tripInfoTag");
                        switch (action) {
                            case "OnDemandRequest":
                            case "PreferredOnDemandRequest":
                            case "ScheduledRequest":
                            case "PreferredScheduleRequest": {
                                // The dialog is looked up by its action tag, so a second push of
                                // the same request type does not stack another dialog. A different
                                // request type still opens its own dialog and takes over the
                                // requestedRideDialog reference.
                                if (getCurrentSupportFragmentManager().findFragmentByTag(action) == null) {
                                    requestedRideDialog = RequestedRideDialog.newInstance(tripInfo, hasSound, soundIndex);
                                    requestedRideDialog.show(getCurrentSupportFragmentManager(), action);
                                }
                                break;
                            }

                            case "TripCancelled": {
                                // A cancellation push is handled like an arrival. onTripArrived
                                // clears state only when the trip is the current one, and it
                                // always shows a cancellation message.
                                onTripArrived(tripInfo);
                                break;
                            }

                            case "TripDestinationChanged": {
                                // Opens a new navigation screen built with the action string and
                                // the changed trip, replacing the current one without a back-stack
                                // entry.
                                loadFragment(new DrawerFragmentBuilder(MapNavigationFragment.newInstance(tripInfo, action)).build());
                                break;
                            }
                            case "HoursOfServiceLimitReached": {
                                // This action reaches the hours-of-service dialog, which sets
                                // helpArticleIndex to 0.
                                showHoursOfServiceDialog();
                                break;
                            }
                            case "DriverForcedOffline":
                            case "StillDriving": {
                                // Both actions share the offline dialog, which sets
                                // helpArticleIndex to 1.
                                showOfflineDialog();
                                break;
                            }
                            case "Engagement": {
                                // Here an Engagement action becomes a long toast, while
                                // showEngagementDialog turns the same action into an alert dialog.
                                Toast.makeText(getApplicationContext(), intent.getStringExtra("notificationText"), Toast.LENGTH_LONG).show();
                                break;
                            }
                            case "TripRequestTearDown": {
                                if(requestedRideDialog != null)
                                    requestedRideDialog.dismissAllowingStateLoss();
                                break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Errors from intent handling are ignored.
                    void onError(Throwable error) {
                    }
                });
    }
    /**
     * Used for intents that carry notificationText without tripInfoTag. Only an Engagement action
     * shows anything: a cancellable alert whose single button closes it. Any other action is
     * ignored.
     */
    private void showEngagementDialog(Intent intent){
        Observable.just(intent)
                .compose(new AsyncTransformers().newThreadTransformer())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        onIntentReceived(intent);
                    }

                    void onIntentReceived(Intent intent) {
                        String action = intent.getStringExtra("actionTag");
                        switch (action) {
                            case "Engagement": {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DrawerActivity.this);
                                builder.setTitle("ACME")
                                        .setMessage(intent.getStringExtra("notificationText"))
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable error) {
                    }
                });
    }

    private void showHoursOfServiceDialog(){
        // Turns off the toolbar's go-live progress, then records index 0 so that a later
        // onScreenShown opens the matching help article.
        setProgressVisible(false);
        helpArticleIndex = 0;
        CustomYesNoDialog.Builder builder = new CustomYesNoDialog.Builder();
        // This dialog and the offline dialog share the CustomYesNoDialog class name as their tag.
        builder.setMessageText(getString(R.string.operation_limit_message))
        .setNoText(getString(R.string.no)).setYesText(getString(R.string.yes)).setCentered()
        .buildForClass(DrawerActivity.class)
        .show(getCurrentSupportFragmentManager(), CustomYesNoDialog.class.getName());
    }

    private void showOfflineDialog(){
        setProgressVisible(false);
        // Index 1 points onScreenShown at the second help article.
        helpArticleIndex = 1;
        CustomYesNoDialog.Builder builder = new CustomYesNoDialog.Builder();
        builder.setMessageText(getString(R.string.taken_offline))
                .setNoText(getString(R.string.not_now)).setYesText(getString(R.string.read_more)).setCentered()
                .buildForClass(DrawerActivity.class)
                .show(getCurrentSupportFragmentManager(), CustomYesNoDialog.class.getName());
    }

    private void handleOutAppNavigation(Intent intent){
        // Out-of-app navigation intents carry the trip under tripInfo, not tripInfoTag, plus an
        // int action.
        TripInfo tripInfo = intent.getExtras().getParcelable("tripInfo");
        int action = intent.getExtras().getInt("OutAppNavNotification");
        // For action 2001, the trip advances one step and the insurance is updated from its new
        // status before navigation opens. Any other value opens navigation with the trip
        // unchanged.
        switch(action){
            case 2001:
                tripInfo.goToNextStep();
                showTripRequest(tripInfo);
                break;
        }
        // Navigation opens for every action value, built with the int action.
        loadFragment(new DrawerFragmentBuilder(MapNavigationFragment.newInstance(tripInfo, action)).build());
    }

    private void startGcmRegistrationIfNeeded() {
        // The registration service starts only when no valid token is held, so repeated creates do
        // not re-register a device that already has one.
        if (!DataServiceImpl.getService().validGcmToken()) {
            Intent intent = new Intent(this, GcmRegistrationService.class);
            startService(intent);
        }
    }

    private void showMapFragment() {
        // If the map is already loaded, don't load it again
        if (DrawerFragmentHandler.findFragment(getSupportFragmentManager(), DriverMapFragment.class) != null &&
                !loadDriver) {
            return;
        }

        // Load map to driver ready page
        loadDriver = false;
        // Refreshes the live status and shows the go-live item before the new map appears.
        showBackButton();
        setMenuEnabled(true);
        loadFragment(new DrawerFragmentBuilder(DriverMapFragment.newInstance())
                .removeFragment(NavigationBottomSheet.class)
                .removeFragment(ManeuverFragment.class)
                .build());
    }

    @Override
    public FloatingActionButton getFab() {
        return btnFloatingAction;
    }

    @Override
    public void setNavigationIconRes(int resId) {
        drawerFragment.selectById(resId);
    }

    @Override
    public void setTitle(@StringRes int resInt) {
        toolbarPresenter.showTitle(resInt);
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbarPresenter.setTitleClickListener(listener);
    }

    @Override
    public void setMenuEnabled(boolean enabled) {
        toolbarPresenter.setGoLiveVisible(enabled);
    }

    /**
     * Safe to call from any thread, because observeOn moves delivery to the main thread before
     * toolbarPresenter.goLive runs. The subscription is handed to the inherited add().
     */
    public void setProgressVisible(boolean visible) {
        Observable<Boolean> observable = Observable.just(visible)
                // Make sure all UI stuff will be in a UI thread
                .observeOn(AndroidSchedulers.mainThread());

        // Create observer that will update UI
        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) { }

            @Override
            public void onNext(Boolean visible) { onGoLiveChanged(visible); }

            private void onGoLiveChanged(Boolean visible) {
                // Update toolbar presenter
                toolbarPresenter.goLive(visible);
            }
        };
        add(observable.subscribe(subscriber));
    }

    @Override
    public void showBackButton() {
        // Fetches the driver's live state and passes it to the toolbar with an alternative-pricing
        // flag. Errors are ignored, and the toolbar keeps its previous mode.
        new DriverProfileService(GPSManager.getInstance().getLastLocation())
                .getIsLive()
                .subscribe(new Subscriber<IsLiveCheck>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onNext(IsLiveCheck isLiveCheck) {
                            onIsLiveLoaded(isLiveCheck);
                        }

                        private void onIsLiveLoaded(IsLiveCheck isLiveCheck) {
                            // The flag is reset first so that a true from an earlier answer does
                            // not linger.
                            inAlternativePricing = false;
                            // The flag is true if any opted-in vehicle type reports alternative
                            // pricing, and the loop stops at the first one. For example, types
                            // reporting false, true, false give true after the second, and an
                            // empty list gives false.
                            for (OptedInVehicleCheck vehicleCheck : isLiveCheck.getOptedInVehicleTypes()) {
                                if (vehicleCheck.isIsInAlternativePricing()) {
                                    inAlternativePricing = true;
                                    break;
                                }
                            }
                            toolbarPresenter.setLiveMode(isLiveCheck.isLive(), inAlternativePricing);
                        }
                    });

    }

    private void updateQueueZones(List<QueueZone> zones, boolean showDriverFare) {
        // Null zones, or no map on screen, draw nothing. The points list stays index-aligned with
        // zones, one polygon per zone.
        DriverMapFragment map = getMapFragment();
        if (zones != null && map != null)  {
            List<List<LatLng>> points = new ArrayList<>();
            for (QueueZone zone : zones) {
                List<LatLng> zoneLatLng = new ArrayList<>();
                // Each point becomes one LatLng, so a zone with four points gives a four-element
                // list. A zone with no points still adds an empty list, which keeps the indexes
                // aligned.
                for (QueueZonePoint point : zone.getZoneGeography()) {
                    zoneLatLng.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
                points.add(zoneLatLng);
            }
            // true comes from hideToolbar's non-matching zones, which go to the secondary layer.
            // false comes from hideBackButton's driver zones, which go to the primary layer.
            if(showDriverFare)
                map.updateSecondaryZones(zones, points);
            else
                map.updatePrimaryZones(zones, points);
        }
    }

    @Override
    public void hideBackButton() {
        // Draws the cached driver zones when present; otherwise it requests them.
        if (driverQueueZones != null) {
            updateQueueZones(driverQueueZones, false);
        } else {
            RecordLocationService service = new RecordLocationService(
                    GPSManager.getInstance().getLastLocation(),
                    LogService.appContext);

            add(service.getDriverQueueZones()
                    .subscribe(new Action1<List<QueueZone>>() {
                            @Override
                            public void call(List<QueueZone> zones) {
                                onDriverZonesLoaded(zones);
                            }

                            private void onDriverZonesLoaded(List<QueueZone> zones) {
                                // Only the first successful answer is cached, but each answer
                                // draws its own zones. Two requests in flight both draw, and the
                                // first to arrive stays cached.
                                if (driverQueueZones == null) {
                                    driverQueueZones = zones;
                                }
                                updateQueueZones(zones, false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            private void onError(Throwable throwable) {
                                // Errors are logged and the cache stays null, so the next call
                                // requests the zones again.
                                Crashlytics.logException(throwable);
                            }
                        }));
        }
    }

    @Override
    public void hideToolbar() {
        // Same pattern as hideBackButton, but for non-matching zones drawn on the secondary layer.
        if (nonMatchingQueueZones != null) {
            updateQueueZones(nonMatchingQueueZones, true);
        } else {
            RecordLocationService service = new RecordLocationService(
                    GPSManager.getInstance().getLastLocation(),
                    LogService.appContext);

            add(service.getLocationNonMatchingZones()
                    .subscribe(new Action1<List<QueueZone>>() {
                            @Override
                            public void call(List<QueueZone> zones) {
                                onNonMatchingZonesLoaded(zones);
                            }

                            private void onNonMatchingZonesLoaded(List<QueueZone> zones) {
                                // The first answer is kept, and later answers are drawn without
                                // replacing it.
                                if (nonMatchingQueueZones == null) {
                                    nonMatchingQueueZones = zones;
                                }
                                updateQueueZones(zones, true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            private void onError(Throwable throwable) {
                                // A failed load leaves the cache null, so the next call tries
                                // again.
                                Crashlytics.logException(throwable);
                            }
                        }));
        }
    }

    @Override
    public void setToolbarVisible(boolean visible){
        toolbarPresenter.setGoLiveEnabled(visible);
    }

    @Override
    public void showToolbar() {
        // Starts the location sender with the data service's current insurance and token. onResume
        // calls this whenever the insurance is not off-duty.
        LocationSender.start(this, DataServiceImpl.getService().getCurrentInsurance(), DataServiceImpl.getService().getToken());
    }

    /**
     * Stops both the location service and GPS tracking. onPause calls this only when the insurance
     * is off-duty.
     */
    public void stopLocationSender(){
        stopService(new Intent(this, LocationSender.class));
        GPSManager.getInstance().stopTracking(this);
    }

    @Override
    public void setDrawerEnabled(boolean enabled) {
        // The guard is needed because toolbarPresenter stays null until onCreate creates it.
        if (toolbarPresenter != null) {
            toolbarPresenter.setNavigationIndicator(enabled);
        }
    }

    private void loadTripNavigation(TripInfo tripInfo) {
        // Stores the passenger id for tagging the debug log.
        passengerId = tripInfo.getPassenger().getFareID();
        // Dismiss progress dialog
        ProgressDialogFragment.dismissProgressByTag(getSupportFragmentManager(),
                QueueMapPresenter.class.getName());

        // Update the insurance for the trip status
        showTripRequest(tripInfo);

        // Create and open navigation fragment
        MapNavigationFragment navFragment = MapNavigationFragment.newInstance(tripInfo);
        loadFragment(new DrawerFragmentBuilder(navFragment).build());
    }

    @Override
    public void showTripRequest(TripInfo tripInfo) {
        IInsurance insurance = null;
        // Update insurance
        switch (tripInfo.getTripStatus()) {
            case TripStatus.REQUESTED:
            case TripStatus.ACCEPTED: {
                // This changes the caller's TripInfo, so later code reading its status sees
                // EN_ROUTE.
                tripInfo.setTripStatus(TripStatus.EN_ROUTE);
            }
            case TripStatus.EN_ROUTE: {
                insurance = new EnRouteInsurance();
                break;
            }
            case TripStatus.IN_PROGRESS: {
                insurance = new InTripInsurance();
                break;
            }
        }

        if (insurance != null) {
            DataServiceImpl.getService().setCurrentInsurance(insurance);
        }
    }

    @Override
    public void onTripStarted(TripInfo tripInfo) {
        // Starting a trip directly passes no listener, so accept outcomes for a non-on-demand trip
        // only show the snackbar.
        attachTripListener(tripInfo, null);
    }

    @Override
    public void attachTripListener(final TripInfo tripInfo, final TripStatusListener listener) {
        NavigationFragmentChecker navigationChecker = new NavigationFragmentChecker();
        // When a navigation screen is already showing, only scheduled requests go on. Any other
        // request type returns here without being accepted.
        if (navigationChecker.hasMapNavigationFragment(getSupportFragmentManager())) {
            // Attempting to detect in map trip
            if (tripInfo.getRequestType() != RequestType.REQUEST_SCHEDULED) {
                return;
            }
        }

        // Skip the acceptance
        if ((tripInfo.getRequestType() == RequestType.REQUEST_SCHEDULED) &&
                (tripInfo.getTripStatus() == TripStatus.EN_ROUTE)) {

            // A scheduled trip already en route is not accepted again. The en-route call is sent
            // and navigation opens at once, without waiting for that call to finish.
            RouteService service = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
            add(service.driverEnRoute());

            loadTripNavigation(tripInfo);

        } else {
            RouteService service = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
            // Every other trip is accepted first. On completion an on-demand trip opens
            // navigation. Any other type stays on the current screen, tells the listener it was
            // requested and shows a snackbar. On failure only the listener hears of it, through
            // onTripUpdated.
            add(service.acceptTrip().subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        if (tripInfo.getRequestType() == RequestType.REQUEST_ON_DEMAND) {
                            // Load the trip page
                            loadTripNavigation(tripInfo);
                        } else {
                            if (listener != null) {
                                listener.onTripRequested(tripInfo);
                            }
                            // Alert the in-map driver of the acceptance
                            Snackbar.make(getRootView(), R.string.trip_accepted, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onTripUpdated(tripInfo);
                        }
                    }

                    @Override
                    public void onNext(Void v) { }
                }));
        }

    }

    @Override
    public void onTripEnded(TripInfo tripInfo) {
        // A trip in any status other than REQUESTED is cancelled, while a REQUESTED trip is
        // declined. In both cases results and errors are ignored.
        if (tripInfo.getTripStatus() != TripStatus.REQUESTED) {
            RouteService service = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
            service.cancel().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onResult(aVoid);
                    }

                    private void onResult(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                    }
                });

        } else {
            RouteService service = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
            service.declineTrip().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onResult(aVoid);
                    }

                    private void onResult(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                    }
                });
        }
    }

    @Override
    public void onTripArrived(TripInfo tripInfo) {
        int message = R.string.trip_cancelled;
        // State is cleared only for the data service's current trip, compared by int id; a null
        // current id or a null trip skips the cleanup. For example, current id 42 with trip id 42
        // clears the trip and returns to the map, while trip id 43 only shows the message.
        if (DataServiceImpl.getService().getCurrentTripID() != null && tripInfo != null &&
                tripInfo.getTripID() == DataServiceImpl.getService().getCurrentTripID().intValue()) {

            passengerId = null;
            // Clear the current trip
            DataServiceImpl.getService().setCurrentTripID(null);

            //Clear the log limit
            LogManager.getManager().setLimit((Long)null);
            // Dismiss the current notification
            new TripNotificationManager(this, tripInfo.getTripID()).cancel();

            // Refresh the driver state and return to the map
            showBackButton();
            setMenuEnabled(true);
            loadFragment(new DrawerFragmentBuilder(DriverMapFragment.newInstance())
                        .removeFragment(NavigationBottomSheet.class)
                        .removeFragment(ManeuverFragment.class)
                        .build());
        }

        // Show cancellation alert
        if (tripInfo != null) {
            // The message depends on request type: on-demand uses the trip-cancelled text and any
            // other type the scheduled variant. It shows for any non-null trip, current or not.
            if (tripInfo.getRequestType() == RequestType.REQUEST_ON_DEMAND) {
                message = R.string.trip_cancelled;
            } else {
                message = R.string.schedule_trip_cancelled;
            }

            // Shows a snackbar on the root view when one exists, or a toast when it does not.
            if (getRootView() != null) {
                Snackbar.make(getRootView(), message, Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean isTripActive() {
        return inTrip;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Writes the same flag that isTripActive returns.
        inTrip = isLoading;
    }

    @Override
    public Observable<Vehicle> vehicleObservable() {
        // Observable.just captures the vehicle field when this method is called, so a vehicle set
        // afterwards is not seen by that observable. A non-null capture is emitted as is. A null
        // capture loads the current vehicle and stores it in the field, so later calls get the
        // cached one.
        return Observable.just(vehicle).flatMap(new Func1<Vehicle, Observable<Vehicle>>() {
            @Override
            public Observable<Vehicle> call(Vehicle vehicle) {
                return resolveVehicle(vehicle);
            }

            private Observable<Vehicle> resolveVehicle(Vehicle vehicle) {
                // Cached vehicle?
                if (vehicle != null) {
                    // Just return the current vehicle
                    return Observable.just(vehicle);
                }

                // Load the vehicle
                VehicleService service = new VehicleService(GPSManager.getInstance().getLastLocation());
                return service.getCurrentVehicle().map(new Func1<Vehicle, Vehicle>() {
                    @Override
                    public Vehicle call(Vehicle vehicle) {
                        return storeVehicle(vehicle);
                    }

                    private Vehicle storeVehicle(Vehicle vehicle) {
                        // Store the vehicle and return
                        DrawerActivity.this.vehicle = vehicle;
                        return vehicle;
                    }
                });
            }
        });
    }

    @Override
    public void setVehicle(Vehicle myVehicle) {
        vehicle = myVehicle;
    }

    @Override
    public String getDriverId() {
        // Returns the field as it stands once loadDriverProfile returns. If the profile answer has
        // not arrived by then, the result is null.
        loadDriverProfile();
        return driverId;
    }

    @Override
    public void setDriverProfile(DriverProfile profile) {
        // Ignore a missing profile
        if (profile == null) {
            return;
        }

        // Update local and drawerFragment
        driverProfile = profile;
        drawerFragment.showDriverProfile(profile);
    }

    @Override
    public DriverProfile getDriverProfile() {
        return driverProfile;
    }

    @Override
    public BottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onScreenShown() {
        // Opens a help article in an external viewer through ACTION_VIEW, chosen by
        // helpArticleIndex: 0 after the hours-of-service dialog and 1 after the offline dialog.
        String articleUrl = "";
        switch(helpArticleIndex){
            case 0:
               articleUrl = "https://support.acme.example/hc/en-us/articles/231975347";
                break;
            case 1:
                articleUrl = "https://support.acme.example/hc/en-us/articles/231975307";
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(articleUrl));
        startActivity(intent);
    }

    @Override
    public void onScreenHidden() {

    }

    private DriverMapFragment getMapFragment() {
        // The lookup uses the builder-derived tag in the current fragment manager. It can still
        // return null when no map is loaded there, which updateQueueZones treats as nothing to
        // draw.
        if (mapFragment == null || !mapFragment.isAdded()) {
            mapFragment = (DriverMapFragment) getCurrentSupportFragmentManager()
                    .findFragmentByTag(DrawerFragmentHandler.getFragmentName(DriverMapFragment.class));
        }
        return mapFragment;
    }
}
