/*
 * Runs the driver's map screen for one active trip. restoreTripInfo puts the trip from saved state
 * or updated arguments into a RouteService, and every other method reads the current TripInfo back
 * through getTripInfo. GPS fixes go two ways: one receiver records route points for the whole
 * fragment lifetime, and the other, registered only from onResume to onPause, moves the driver
 * marker and opens the bottom sheet on arrival. Status changes go through clearRoute (arrived,
 * with a no-show countdown), clearTripState (started) and finishTrip (ended), which call
 * routeService and hand each Subscription to the host's ISubscription. Outside in-app navigation
 * mode, updateNavigationState sends EN_ROUTE and IN_PROGRESS trips to an external navigation app
 * through a notification.
 */
package com.misazo.drivefare.screens.map.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.trip.ArrivedTrip;
import com.misazo.dataservice.dataObjects.trip.EndTripInfo;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.dataservice.utilities.LocationCheck;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.HeadingListener;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.drivefare.helpers.CompassSensorListener;
import com.misazo.drivefare.helpers.NavigationIntentFactory;
import com.misazo.drivefare.helpers.TripNotificationManager;
import com.misazo.drivefare.models.Maneuver;
import com.misazo.drivefare.popups.NavigationBottomSheet;
import com.misazo.drivefare.popups.arrivalConfirmation.ArrivalConfirmationDialog;
import com.misazo.drivefare.screenhandling.AddressPreviewController;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screenhandling.DrawerFragmentHandler;
import com.misazo.drivefare.mapobjects.markers.BlankAvatarMapObject;
import com.misazo.drivefare.mapobjects.markers.DestinationMapObject;
import com.misazo.drivefare.mapobjects.markers.VehicleMapObject;
import com.misazo.drivefare.screens.map.contract.ManeuverView;
import com.misazo.drivefare.screens.map.contract.ManeuverViewProvider;
import com.misazo.drivefare.screens.map.contract.TripMapView;
import com.misazo.drivefare.screens.map.contract.TripSession;
import com.misazo.drivefare.screens.map.presenter.TripMapPresenter;
import com.misazo.drivefare.screens.settings.SettingsFragment;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.callback.LocationReceiver;
import com.misazo.logservice.LogManager;
import com.misazo.sharedcomponents.interfaces.AbsFragment;
import com.misazo.sharedcomponents.interfaces.IBottomSheet;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.FareCalendar;
import com.misazo.sharedcomponents.utilities.SquareTransform;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * This instance is passed to TripMapPresenter in initMapView, so the presenter can reach the trip
 * and the maneuver view through these two interfaces.
 */
public class MapNavigationFragment extends AbsFragment implements ManeuverViewProvider, TripSession
{

    /**
     * Bundle keys shared by newInstance, updateArguments and onSaveInstanceState; restoreTripInfo
     * reads TRIP_INFO_TAG from either saved state or updated arguments.
     */
    private static final String ACTION_TAG = "actionTag";
    private static final String TRIP_INFO_TAG = "tripInfoTag";
    private static final String FIND_ME_TAG = "findMeTag";
    private static final String OUT_APP_UPDATE_TAG = "outAppUpdateTag";
    /**
     * Request code that onActivityResult matches to recognise the place autocomplete result
     * started by placePickerClickListener.
     */
    private static final int PLACE_PICKER_REQUEST = 47881;

    /**
     * Host callbacks, all cast from the Context in onAttach; onCreate already depends on
     * subscriptions, fragmentLoader and tripStatusController being set.
     */
    private ISubscription subscriptions;
    private FabProvider fabProvider;
    private ToolbarController toolbarController;
    private IFragment fragmentLoader;
    private IBottomSheet bottomSheet;
    private TripActionListener tripStatusController;

    /**
     * Bound by ButterKnife in onCreateView; the bottom sheet callback shows imgExpand only while
     * the sheet is collapsed, and txtTimer shows the no-show countdown.
     */
    @BindView(R.id.txtTimer)
    TextView txtTimer;
    @BindView(R.id.imgExpand)
    ImageView imgExpand;

    /**
     * Replaced by a new presenter on every view creation in initMapView; it owns markers, the
     * camera and the departed and arrived checks.
     */
    private TripMapView mapController;
    private ManeuverView maneuverView;
    private NavigationBottomSheet navigationBottomSheet;
    private AddressPreviewController dialogNavigator;
    private TripNotificationManager tripNotifier;
    /**
     * Holds the current TripInfo and makes the trip calls; restoreTripInfo creates it from the
     * first bundle that carries a trip.
     */
    private RouteService routeService;
    private Subscription timerSubscription;
    private CompassSensorListener orientationSensor;
    /**
     * Kept in a field because Picasso holds Target instances weakly; without a strong reference
     * the callback could be collected before the image arrives.
     */
    private Target passengerImageTarget;

    /**
     * Each fix moves the driver marker and is then checked against the current target.
     */
    private LocationReceiver locationListener = new LocationReceiver() {
        @Override
        public void onLocationReceived(Location location) {
            if(location != null) {
                mapController.updateDriverLocation(location);
                // firstLocationPending is set to true again in onResume, so the trip info is
                // pushed once per resume, and only once the map and the maneuver view exist; until
                // then later fixes keep retrying.
                if (firstLocationPending && mapController != null && mapController.isMapReady() && getManeuverView() != null) {
                    firstLocationPending = false;
                    mapController.setTripInfo(getTripInfo());
                }
                // Leaving the target area refreshes the trip on the map, and reaching it expands
                // the bottom sheet; because of else-if, the departed check wins when both hold.
                if (mapController.hasDepartedTarget(location)){
                    mapController.setTripInfo(getTripInfo());
                }else if (mapController.isArrivedAtTarget(location)){
                    onImgExpandClicked();
                }
            }
        }
    };

    /**
     * This receiver is registered in onCreate rather than onResume, so route points keep being
     * recorded while the fragment is paused. It is removed in finishTrip or onDestroy.
     */
    private LocationReceiver routeLocationListener = new LocationReceiver()
    {
        @Override
        public void onLocationReceived(Location location) {
            // routeService stays null until a trip has been restored, so fixes that arrive earlier
            // are dropped rather than recorded.
            if(routeService != null && location != null) {
                routeService.insertRouteGPS(location);
            }
        }
    };

    /**
     * Set as the toolbar navigation handler in onResume; it previews the trip address, expanded
     * only when the driver has arrived or the trip is in progress.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSheetExpanded(isTripActive());
        }
    };

    /**
     * Remembered visibility of the host's find-me FAB; the bottom sheet callback updates it,
     * onSaveInstanceState saves it, and onResume reapplies it.
     */
    private int findMeState = View.VISIBLE;
    private boolean firstLocationPending = true;
    /**
     * Update code taken from OUT_APP_UPDATE_TAG and acted on by updateNavigationState; only the
     * two codes handled there are reset to null, so any other value stays set.
     */
    private Integer pendingAppUpdateAction = null;

    /**
     * Opens place autocomplete biased to the visible map bounds; the chosen place comes back
     * through onActivityResult and becomes the new destination.
     */
    private View.OnClickListener placePickerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            try
            {
                Intent intent =
                        new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(2)
                                .setBoundsBias(mapController.getMapBounds())
                                .build(getActivity());
                startActivityForResult(intent, PLACE_PICKER_REQUEST);
            }
            catch (Exception e)
            {
                // Building the intent can throw when Google Play services is missing or needs
                // repair; the error is logged and the click has no further effect.
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * The shorter overloads pass null for the values they omit, and the four-argument form then
     * leaves those keys out of the bundle.
     */
    public static MapNavigationFragment newInstance(TripInfo tripInfo)
    {
        return newInstance(tripInfo, null, null);
    }

    public static MapNavigationFragment newInstance(TripInfo tripInfo, String action)
    {
        return newInstance(tripInfo, action, null);
    }

    /**
     * The int is boxed into the Integer parameter, so every code, zero included, is stored under
     * OUT_APP_UPDATE_TAG.
     */
    public static MapNavigationFragment newInstance(TripInfo tripInfo, int appUpdateCode)
    {
        return newInstance(tripInfo, null, appUpdateCode);
    }

    /**
     * Only non-null values are written, so readers test containsKey before reading ACTION_TAG or
     * OUT_APP_UPDATE_TAG.
     */
    public static MapNavigationFragment newInstance(TripInfo tripInfo, String action, Integer pendingAppUpdateCode)
    {
        Bundle args = new Bundle();
        args.putParcelable(TRIP_INFO_TAG, tripInfo);
        if (action != null)
            args.putString(ACTION_TAG, action);
        if (pendingAppUpdateCode != null)
            args.putInt(OUT_APP_UPDATE_TAG, pendingAppUpdateCode);
        MapNavigationFragment fragment = new MapNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host activity lacks that interface, so the
        // host must implement all six.
        subscriptions = (ISubscription)context;
        fabProvider = (FabProvider)context;
        toolbarController = (ToolbarController)context;
        fragmentLoader = (IFragment)context;
        bottomSheet = (IBottomSheet)context;
        tripStatusController = (TripActionListener)context;
    }

    /**
     * Returns the cached sheet, or finds one the fragment manager already holds under its
     * DrawerFragmentHandler name, as after recreation; only when neither exists is a new one
     * built.
     */
    private NavigationBottomSheet getNavigationBottomSheet()
    {
        if (this.navigationBottomSheet == null) {
            this.navigationBottomSheet = (NavigationBottomSheet) getFragmentManager().findFragmentByTag(DrawerFragmentHandler.getFragmentName(NavigationBottomSheet.class));
            if (this.navigationBottomSheet == null) {
                this.navigationBottomSheet = NavigationBottomSheet.newInstance(MapNavigationFragment.class);
            }
        }
        return this.navigationBottomSheet;
    }

    /**
     * Puts a fresh MapFragment into the map container and wraps it in a new presenter;
     * commitAllowingStateLoss lets this run even after state was saved, in which case the
     * transaction may not survive a restore.
     */
    private void initMapView() {
        MapFragment mapFragment = MapFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.mapView, mapFragment)
                .commitAllowingStateLoss();
        this.mapController = new TripMapPresenter(getContext(), mapFragment, this, this.placePickerClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // trip calls that failed earlier are sent again before this trip's own
        subscriptions.add(routeService.sendQueuedItems());

        GPSManager.getInstance().registerLocationReceiver(getContext(), this.routeLocationListener);

        // showTripSheet rebuilds this controller if it is still null when called.
        this.dialogNavigator = new AddressPreviewController(getFragmentManager());
        // The maneuver fragment and the navigation bottom sheet are loaded into host containers
        // once per fragment instance, not once per view.
        initManeuverView();
        fragmentLoader.loadFragment(
                new DrawerFragmentBuilder(getNavigationBottomSheet())
                        .replaceOldFragment(true)
                        .setContainer(R.id.bottom_sheet)
                        .addToBackStack(false)
                        .build()
        );

        // In the shown code, loading is switched off again only in showArrivalConfirmation, after
        // the trip has ended.
        tripStatusController.setLoading(true);

        // Compass headings rotate the driver marker; the sensor is registered in onResume and
        // unregistered in onPause.
        orientationSensor = new CompassSensorListener((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE), new HeadingListener() {
            @Override
            public void onHeadingChanged(float heading) {
                if (mapController != null){
                    mapController.setDriverBearing(heading);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.map_navigation_layout, container, false);
        ButterKnife.bind(this, view);
        // Has to come before initMapDetails, which sets the vehicle, pickup and destination icons
        // on mapController.
        initMapView();
        // Cleared so the bottom sheet callback updates this view's widgets again; onDestroyView
        // sets it back to true.
        viewDestroyed = false;
        // Reads the trip through getTripInfo, so routeService must already hold a trip at this
        // point.
        initMapDetails();
        setupBottomSheetCallback();
        setupNavigationButton();

        // On recreation the saved FAB visibility and trip come back; a saved trip whose status is
        // lower than the one routeService already holds is ignored.
        if(savedInstanceState != null)
        {
            findMeState = savedInstanceState.getInt(FIND_ME_TAG);

            restoreTripInfo(savedInstanceState);
        }

        return view;
    }

    /**
     * In in-app navigation mode only the arrived state is resumed; otherwise updateNavigationState
     * may post the external navigation notification for the current status.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppPreferences.getInstance().isInAppNav()) {
            resumeArrivedState();
        }else {
            updateNavigationState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TRIP_INFO_TAG, routeService.getTripInfo());
        outState.putInt(FIND_ME_TAG, findMeState);
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLocationPending = true;
        // Reapplies the visibility recorded by the bottom sheet callback, because the FAB belongs
        // to the host.
        fabProvider.getFab().setVisibility(findMeState);

        toolbarController.setTitle(R.string.fare);
        toolbarController.setNavigationIconRes(R.string.go_live);
        toolbarController.setToolbarVisible(false);
        toolbarController.showToolbar();
        toolbarController.setNavigationClickListener(navigationClickListener);

        // The map lifecycle and the live location receiver are paired with onPause, so marker
        // updates stop while paused.
        mapController.onStart();
        GPSManager.getInstance().registerLocationReceiver(getContext(), this.locationListener);
        // arrived at pickup, no-show countdown already over
        if (getTripInfo().getTripStatus() == TripStatus.DRIVER_ARRIVED && AppPreferences.getInstance().getArrivedTime() == null){
            // With no arrival time stored there is nothing to count down, so the timer text is
            // hidden and the bottom sheet opened for the driver.
            cancelCountdown();
            onImgExpandClicked();
        }

        orientationSensor.register();
    }

    @Override
    public void onPause() {
        mapController.onStop();
        GPSManager.getInstance().unregisterLocationReceiver(getContext(), this.locationListener);
        orientationSensor.unregister();
        super.onPause();
    }

    /**
     * Guards the bottom sheet callback, which stays attached to the host's behavior; true from
     * onDestroyView until the next onCreateView.
     */
    private boolean viewDestroyed = false;

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        // Collapses the host's shared sheet; any state callback this triggers does nothing because
        // viewDestroyed was set just above.
        bottomSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Second unregister point for the route receiver; finishTrip may already have removed it.
        GPSManager.getInstance().unregisterLocationReceiver(getContext(), this.routeLocationListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getContext(), data);
                // Only the latitude and longitude of the chosen place are copied into a new
                // Location, which goes to setDestination with the place's address.
                Location location = new Location("");
                location.setLatitude(place.getLatLng().latitude);
                location.setLongitude(place.getLatLng().longitude);
                setDestination(location, place.getAddress().toString());
            }
            else if (resultCode == 2)
            {
                com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getContext(), data);
            }
        }
    }

    /**
     * Sends the new destination, then concatMap reloads the driver's current trip once that call
     * emits, so the map and navigation state are refreshed from the reloaded TripInfo.
     */
    private void setDestination(Location location, String address)
    {
        Crashlytics.setString("Api", "set destination");
        subscriptions.add(routeService.setDestination(location, address)
                .concatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return loadCurrentTrip((Void) o);
                    }

                    public Observable<TripInfo> loadCurrentTrip(Void aVoid) {
                        // The lookup uses whatever last fix GPSManager holds when the destination
                        // call emits.
                        return new TripInfoService(GPSManager.getInstance().getLastLocation()).getCurrentForDriver();
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Errors from either the destination call or the trip reload end here, and
                        // the trip in routeService stays as it was.
                        Toast.makeText(getContext(), R.string.unable_to_change_destination, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Object obj)
                    {
                        onTripInfoLoaded((TripInfo) obj);
                    }

                    public void onTripInfoLoaded(TripInfo tripInfo)
                    {
                        // The reloaded trip replaces routeService's copy first, because the map
                        // and updateNavigationState read it back through getTripInfo.
                        routeService.setTripInfo(tripInfo);
                        mapController.setTripInfo(getTripInfo());
                        updateNavigationState();
                    }
                })
        );
    }

    private void initManeuverView()
    {
        ManeuverFragment maneuverFragment = ManeuverFragment.newInstance();
        fragmentLoader.loadFragment(
                new DrawerFragmentBuilder(maneuverFragment)
                        .replaceOldFragment(true)
                        .addToBackStack(false)
                        .setContainer(R.id.layoutInfo)
                        .build()
        );
        // Kept directly; getManeuverView only searches the fragment manager by tag when this field
        // is null.
        this.maneuverView = maneuverFragment;
    }

    @Override
    public ManeuverView getManeuverView()
    {
        if (maneuverView == null)
        {
            maneuverView = (ManeuverFragment) getFragmentManager().findFragmentByTag(DrawerFragmentHandler.getFragmentName(ManeuverFragment.class));
        }
        return maneuverView;
    }

    /**
     * Makes the host FAB a recenter button that turns camera follow back on and jumps to the last
     * fix; it runs on every view creation and replaces any earlier click listener.
     */
    private void setupNavigationButton()
    {
        FloatingActionButton fab = fabProvider.getFab();
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapController.setFollowCamera(true);
                mapController.recenterCamera(GPSManager.getInstance().getLastLocation());
            }
        });
    }

    /**
     * Sets the three marker icons on the new presenter; the passenger photo arrives later, with a
     * blank avatar in its place until then.
     */
    private void initMapDetails()
    {
        setVehicleType();

        loadPassengerImage();

        showDefaultMarker();
    }

    private void setVehicleType()
    {
        this.mapController.setDriverIcon(new VehicleMapObject(getTripInfo().getVehicleType(), getContext()));
    }

    private void loadPassengerImage()
    {
        // Loads the passenger photo as a square RGB_565 bitmap, two bytes per pixel and no alpha;
        // onPrepareLoad shows a blank avatar, and on failure that placeholder stays.
        Picasso.with(getContext())
                .load(getTripInfo().getPassenger().getImagePath())
                .config(Bitmap.Config.RGB_565)
                .transform(new SquareTransform())
                .into(passengerImageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                    {
                        mapController.setPickupIcon(new BlankAvatarMapObject(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable)
                    {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        mapController.setPickupIcon(new BlankAvatarMapObject());
                    }
                });

    }


    private void showDefaultMarker() {
        this.mapController.setDestinationIcon(new DestinationMapObject());
    }

    /**
     * Ties the FAB and the expand arrow to the host's bottom sheet: only the collapsed state shows
     * them, and every other state or any slide hides the FAB.
     */
    private void setupBottomSheetCallback()
    {
        bottomSheet.getBottomSheetBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (!viewDestroyed) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            // show() is used here while hideNavigationButton sets INVISIBLE;
                            // findMeState records VISIBLE so onResume restores it.
                            fabProvider.getFab().show();
                            findMeState = View.VISIBLE;
                            imgExpand.setVisibility(View.VISIBLE);
                            break;
                        default:
                            hideNavigationButton();
                            imgExpand.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (!viewDestroyed) {
                    hideNavigationButton();
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the FAB's layout space; findMeState mirrors it for onResume and saved state.
     */
    private void hideNavigationButton() {
        fabProvider.getFab().setVisibility(View.INVISIBLE);
        findMeState = View.INVISIBLE;
    }

    /**
     * Accepts a trip from saved state or updated arguments; the first one creates routeService,
     * and later ones replace its trip only when their status value is not lower.
     */
    private void restoreTripInfo(Bundle savedInstanceState)
    {
        TripInfo tripInfo = savedInstanceState.getParcelable(TRIP_INFO_TAG);
        if(tripInfo != null)
        {
            if(this.routeService == null)
            {
                this.routeService = new RouteService(tripInfo, GPSManager.getInstance().getLastLocation());
            }
            else
            {
                // Example: holding status 3 and receiving 2 returns at once, while receiving 3 or
                // 4 replaces the trip.
                int oldStatus = this.routeService.getTripInfo().getTripStatus();

                if (tripInfo.getTripStatus() < oldStatus)
                {
                    // Returning early also leaves the notifier, the current trip ID and the log
                    // limit as they were.
                    return;
                }
                else
                {
                    routeService.setTripInfo(tripInfo);
                }
            }

            // A new notifier for each accepted trip, built from that trip's ID.
            tripNotifier = new TripNotificationManager(getContext(), tripInfo.getTripID());

            // The trip ID is given to the data service and used as the log limit until
            // showArrivalConfirmation sets both to null.
            DataServiceImpl.getService().setCurrentTripID(tripInfo.getTripID());
            LogManager.getManager().setLimit((long) tripInfo.getTripID());
        }
    }

    /**
     * Works out what the current status needs: a pending update code is handled first, then the
     * earlier notification is cleared, and outside in-app navigation the status chooses between
     * external navigation, the end-fare confirmation and clearRoute.
     */
    private void updateNavigationState()
    {
        // A handled update code presses a bottom sheet button and returns, skipping all navigation
        // work for this call.
        if (pendingAppUpdateAction != null)
        {
            switch (pendingAppUpdateAction)
            {
                // contact passenger
                case 2002:
                    navigationBottomSheet.onBtnContactClicked();
                    pendingAppUpdateAction = null;
                    return;
                // cancel trip
                case 2003:
                    navigationBottomSheet.onBtnCancelClicked();
                    pendingAppUpdateAction = null;
                    return;
            }
        }

        if (tripNotifier != null)
        {
            // Clears the earlier notification before the status below may post a new one.
            tripNotifier.cancel();
        }

        if (!AppPreferences.getInstance().isInAppNav())
        {
            switch (getTripInfo().getTripStatus())
            {
                // heading to pickup
                case TripStatus.EN_ROUTE:
                    FareLocation pickupLocation = getTripInfo().getPickupLocation();
                    if (pickupLocation != null)
                    {
                        // A null intent from the factory is the no-navigation-app case that
                        // handleNavigationAppResult reports.
                        Intent navigationIntent = new NavigationIntentFactory(getContext()).buildNavigationIntent(pickupLocation.getLocation());
                        handleNavigationAppResult(navigationIntent);
                    }
                    return;
                // trip started
                case TripStatus.IN_PROGRESS:
                    FareLocation destinationLocation = getTripInfo().getDestinationLocation();
                    if (destinationLocation != null)
                    {
                        Intent navigationIntent = new NavigationIntentFactory(getContext()).buildNavigationIntent(destinationLocation.getLocation());
                        handleNavigationAppResult(navigationIntent);
                    }
                    return;
                // trip ended
                case TripStatus.ENDED:
                    // An ended trip goes straight to the bottom sheet's end-fare confirmation.
                    getNavigationBottomSheet().confirmEndFare(getContext());
                    return;
                // arrived at pickup
                case TripStatus.DRIVER_ARRIVED:
                    // clearRoute either resumes a stored countdown or reports the arrival.
                    clearRoute();
            }
        }
    }

    private void handleNavigationAppResult(Intent navigationIntent) {
        if (navigationIntent == null)
        {
            // The snackbar stays for 7000 ms, and its action opens settings on the back stack.
            Snackbar.make(getView(), R.string.missing_nav_app, 7000)
                    .setAction(R.string.change_nav, new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            fragmentLoader.loadFragment(
                                    new DrawerFragmentBuilder(SettingsFragment.newInstance())
                                            .addToBackStack(true)
                                            .build()
                            );
                        }
                    })
                    .show();
        }
        else
        {
            // The navigation intent goes into the trip notification and the FAB is hidden, with
            // findMeState updated to match.
            tripNotifier.show(navigationIntent, getTripInfo());
            hideNavigationButton();
        }
    }

    /**
     * Used in in-app navigation mode, where only DRIVER_ARRIVED needs work: clearRoute restarts
     * the countdown or reports the arrival.
     */
    public void resumeArrivedState() {
        switch (getTripInfo().getTripStatus()) {
            // arrived at pickup
            case TripStatus.DRIVER_ARRIVED:
                clearRoute();
        }
    }

    private boolean hasActionTag(Bundle args)
    {
        return args.containsKey(ACTION_TAG);
    }

    private String getActionTag(Bundle args)
    {
        return args.getString(ACTION_TAG);
    }

    /**
     * Handles the action named in the bundle; updateArguments calls restoreTripInfo first, so this
     * already sees the newest trip.
     */
    private void handleAction(Bundle args)
    {
        if (hasActionTag(args))
        {
            switch (getActionTag(args))
            {
                // Ignored unless the fragment is added and the presenter exists; otherwise it
                // collapses the sheet, refreshes the address preview, redraws the trip and reruns
                // the navigation state.
                case "TripDestinationChanged":
                    if (isAdded() && mapController != null) {
                        showTripSheet(isTripActive(), true);
                        mapController.setTripInfo(getTripInfo());
                        updateNavigationState();
                    }
                    return;
            }
        }
    }

    private void cancelTripNotifications() {
        if (tripNotifier != null)
            tripNotifier.cancel();
    }

    private void showMobilityNeedsDialog(DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.passenger_mobility_needs)
                .setPositiveButton(R.string.okay, clickListener)
                .create()
                .show();
    }

    /**
     * Builds HTML text with the bold arrived label, a line break and the pickup address; it needs
     * a pickup location on the trip.
     */
    private void showArrivedManeuver() {
        String arrivedText = "<b>" + getString(R.string.arrived) + "</b><br>" + getTripInfo().getPickupLocation().getAddress();
        getManeuverView().showManeuver(new Maneuver(R.drawable.ic_place_black_18dp, null, arrivedText));
    }

    private boolean isTripActive() {
        TripInfo tripInfo = getTripInfo();
        // arrived at pickup or trip started
        return tripInfo != null && (tripInfo.getTripStatus() == TripStatus.DRIVER_ARRIVED || tripInfo.getTripStatus() == TripStatus.IN_PROGRESS);
    }

    /**
     * Counts down to the stored no-show time; cancelCountdown first stops any running timer so two
     * never update txtTimer at once.
     */
    private void startCountdown() {
        cancelCountdown();
        txtTimer.setVisibility(View.VISIBLE);
        Date arrivedTime = AppPreferences.getInstance().getArrivedTime();
        if (arrivedTime != null){
            // A time already past gives 0, so the timer completes almost at once.
            final long secondsLeft = getSecondsUntil(arrivedTime);
            // interval emits 0, 1, 2 and so on each second, starting immediately, and take ends
            // the stream after secondsLeft seconds; ticks are handled on the main thread because
            // they touch views.
            timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(secondsLeft, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            AppPreferences.getInstance().setArrivedTime(null);
                            // The stored time is cleared and the no-show marked even when
                            // detached; only the view updates below check isAdded.
                            getNavigationBottomSheet().markNoShow();
                            if (isAdded()) {
                                cancelCountdown();
                                onImgExpandClicked();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the stored time is dropped; the timer text keeps its
                            // last value.
                            AppPreferences.getInstance().setArrivedTime(null);
                        }

                        @Override
                        public void onNext(Object obj) {
                            onTick((Long) obj);
                        }

                        public void onTick(Long aLong) {
                            if (isAdded()) {
                                // Ticks count from 0, so with secondsLeft 125 the first tick shows
                                // 02:05 and the next 02:04.
                                long remaining = secondsLeft - aLong;
                                String time = formatCountdown(remaining);
                                String formattedTime = getString(R.string.fare_starts_in, time);
                                txtTimer.setText(formattedTime);
                            }
                        }
                    });
        }
    }

    /**
     * Formats seconds as MM:SS, dropping whole hours: 125 gives min 125 % 3600 / 60 = 2 and sec 5,
     * so 02:05, and 3725 also gives 02:05.
     */
    private String formatCountdown(long seconds) {
        int time = (int) seconds;
        int min = time % 3600 / 60;
        int sec = time % 60;
        String minutes = (min < 10 ? "0" : "") + min;
        String secs = (sec < 10 ? "0" : "") + sec;
        String time_string = String.format("%s:%s", minutes, secs);
        return time_string;
    }

    /**
     * Whole seconds from now until the date, using integer division and clamped at 0 for past
     * dates; 90.5 s ahead gives 90.
     */
    private long getSecondsUntil(Date Date) {
        Date Today = new Date();
        return Math.max((Date.getTime() - Today.getTime()) / 1000L, 0);
    }

    /**
     * Works when no timer has started, and always hides the timer text.
     */
    private void cancelCountdown() {
        if (timerSubscription != null)
            timerSubscription.unsubscribe();
        txtTimer.setVisibility(View.GONE);
    }

    /**
     * Opens the sheet, shows the arrival maneuver and restarts the countdown, but only while
     * attached to an activity.
     */
    private void handleArrival() {
        if (getActivity() != null && isAdded()) {
            onImgExpandClicked();
            showArrivedManeuver();
            startCountdown();
        }

    }

    /**
     * Takes new data from the host: the trip is restored first so the action below sees it, then
     * the update code is stored for the next updateNavigationState.
     */
    @Override
    public void updateArguments(Bundle args)
    {
        restoreTripInfo(args);

        handleAction(args);

        // The code is stored after handleAction, so an updateNavigationState run by that action
        // does not see it yet.
        if (args.containsKey(OUT_APP_UPDATE_TAG))
        {
            pendingAppUpdateAction = args.getInt(OUT_APP_UPDATE_TAG);
        }

        // A trip under the separate "tripInfo" key replaces routeService's trip without the status
        // check; routeService must already exist here.
        if(args.containsKey("tripInfo"))
        {
            TripInfo tripInfo = args.getParcelable("tripInfo");
            this.routeService.setTripInfo(tripInfo);
            if (isAdded())
                updateNavigationState();
        }
    }

    @Override
    public TripInfo getTripInfo()
    {
        return routeService.getTripInfo();
    }

    /**
     * Reports that the driver has arrived at pickup, or resumes the no-show countdown if an
     * arrival time is already stored.
     */
    @Override
    public void clearRoute() {
        if (AppPreferences.getInstance().getArrivedTime() != null){
            handleArrival();
        }else {
            // The status is set locally before the call, so the screen acts as arrived even if the
            // call fails.
            getTripInfo().setTripStatus(TripStatus.DRIVER_ARRIVED);

            Crashlytics.setString("Api", "driver arrive at start");
            subscriptions.add(routeService.driverArriveAtStart()
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // With no response, a no-show time five minutes from now is used and
                            // no mobility dialog is shown.
                            Calendar calendar = FareCalendar.getInstance();
                            calendar.setTime(new Date());
                            calendar.add(Calendar.MINUTE, 5);
                            showArrivalState(calendar.getTime(), false);
                        }

                        @Override
                        public void onNext(Object Trip) {
                            handleArrivedTrip((ArrivedTrip)Trip);
                        }

                        public void handleArrivedTrip(ArrivedTrip Trip) {
                            showArrivalState(Trip.getNoShowButtonTime(), Trip.getPassengerHasMobilityNeeds());
                        }
                    }));

        }

    }

    /**
     * The no-show time is saved before handleArrival because startCountdown reads it back from
     * AppPreferences.
     */
    private void showArrivalState(Date date, boolean isMobility) {
        saveNoShowTime(date);
        hideNavigationButton();
        cancelTripNotifications();
        getNavigationBottomSheet().updateStatusButton();
        mapController.setTripInfo(getTripInfo());
        handleArrival();
        if (isMobility)
            showMobilityNeedsDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
    }

    private void saveNoShowTime(Date date) {
        AppPreferences.getInstance().setArrivedTime(date);
    }

    /**
     * Starts the trip: stops the countdown, marks IN_PROGRESS locally and tells the host, then
     * reports the start with the last fix.
     */
    @Override
    public void clearTripState() {
        cancelCountdown();

        getTripInfo().setTripStatus(TripStatus.IN_PROGRESS);
        tripStatusController.showTripRequest(getTripInfo());

        Crashlytics.setString("Api", "start trip");
        // The returned subscription goes to the host; this method handles no result from it.
        subscriptions.add(routeService.startTrip(GPSManager.getInstance().getLastLocation()));

        getNavigationBottomSheet().updateStatusButton();

        // With IN_PROGRESS set, this may route the external navigation app to the destination.
        updateNavigationState();
        mapController.clearTripMarker();
        mapController.setTripInfo(getTripInfo());
    }

    /**
     * Ends the trip, stopping both location receivers before the final position is read so no
     * route points follow the end.
     */
    @Override
    public void finishTrip()
    {
        getTripInfo().setTripStatus(TripStatus.ENDED);
        tripStatusController.showTripRequest(getTripInfo());
        cancelTripNotifications();

        GPSManager.getInstance().unregisterLocationReceiver(getContext(), this.locationListener);
        GPSManager.getInstance().unregisterLocationReceiver(getContext(), this.routeLocationListener);

        // final so the observer below uses this same position for the address lookup and the
        // end-trip call.
        final Location currentLocation = GPSManager.getInstance().getLastLocation();
        Crashlytics.setString("Api", "get current address");
        LocationCheck locationChecker = new LocationCheck();
        subscriptions.add(locationChecker.getCurrentAddress(getContext(), currentLocation)
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    // If the address lookup fails, the destination's address is used instead. With
                    // no destination, the end-trip request is sent without an address.
                    @Override
                    public void onError(Throwable e) {
                        FareLocation fareLocation = getTripInfo().getDestinationLocation();
                        submitEndTrip(currentLocation, fareLocation != null ? fareLocation.getAddress() : null);
                    }

                    @Override
                    public void onNext(Object obj) {
                        onAddressResolved((String)obj);
                    }

                    public void onAddressResolved(String currentAddress)
                    {
                        submitEndTrip(currentLocation, currentAddress);
                    }

                }));

    }

    /**
     * Success and failure both lead to the confirmation dialog; on failure it receives null
     * end-trip info.
     */
    private void submitEndTrip(Location currentLocation, String currentAddress) {
        Crashlytics.setString("Api", "end trip");
        subscriptions.add(routeService.endTrip(currentLocation, currentAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showArrivalConfirmation(null);
                    }

                    @Override
                    public void onNext(Object endTripInfo) {
                        handleEndTrip((EndTripInfo)endTripInfo);
                    }

                    public void handleEndTrip(EndTripInfo endTripInfo) {
                        showArrivalConfirmation(endTripInfo);
                    }
                }));

    }

    /**
     * Re-emits the info on the main thread so the dialog and cleanup run there;
     * Observable.just(null) still emits in RxJava 1, so a failed end call also reaches onNext.
     */
    private void showArrivalConfirmation(EndTripInfo endTripInfo)
    {
        subscriptions.add(Observable.just(endTripInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(Object obj)
                    {
                        showConfirmationDialog((EndTripInfo)obj);
                    }

                    public void showConfirmationDialog(EndTripInfo endTripInfo) {
                        ArrivalConfirmationDialog dialog = ArrivalConfirmationDialog.newInstance(getTripInfo(), endTripInfo);
                        dialog.show(getFragmentManager(), ArrivalConfirmationDialog.class.getName());

                        // Clears the per-trip state set in restoreTripInfo and the stored no-show
                        // time, and turns loading off.
                        DataServiceImpl.getService().setCurrentTripID(null);

                        LogManager.getManager().setLimit(null);

                        tripStatusController.setLoading(false);

                        AppPreferences.getInstance().setArrivedTime(null);
                    }
                }));
    }

    public void setSheetExpanded(boolean expanded) {
        showTripSheet(expanded, false);
    }

    /**
     * Collapses the host bottom sheet, then shows the address preview, expanded when asked; the
     * null checks rebuild the sheet and the controller if this runs before onAttach or onCreate
     * set them.
     */
    public void showTripSheet(boolean expand, boolean update_view){
        if (bottomSheet == null){
            bottomSheet = (IBottomSheet) getContext();
        }
        bottomSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (dialogNavigator == null){
            dialogNavigator = new AddressPreviewController(getFragmentManager());
        }
        dialogNavigator.show(getTripInfo(), expand, update_view);
    }

    /**
     * Also called from code to open the sheet: on arrival, at the end of the no-show countdown and
     * when a fix reaches the target.
     */
    @OnClick(R.id.imgExpand)
    public void onImgExpandClicked(){
        bottomSheet.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
