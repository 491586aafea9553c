/*
 * Shows the driver's position, compass heading, vehicle icon and queue zones on a map through a
 * QueueMapPresenter, which initMap creates each time the view is built. The host activity must
 * implement the toolbar, FAB, subscription, fragment and driver-state interfaces that onAttach
 * casts it to. While the view exists, a Timer polls the queue status every 7000 ms on a background
 * thread. It turns the returned zone id into a zone name using the zones stored by
 * updatePrimaryZones, then posts the queue text to the UI thread. Location and compass updates run
 * from onResume to onPause; polling and the vehicle subscription stop in onDestroyView.
 */
package com.misazo.drivefare.screens.map.fragments;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.location.GetQueueStatus;
import com.misazo.dataservice.dataObjects.location.QueueStatus;
import com.misazo.dataservice.dataObjects.location.QueueZone;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.HeadingListener;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.helpers.CompassSensorListener;
import com.misazo.drivefare.mapobjects.markers.VehicleMapObject;
import com.misazo.drivefare.screens.map.contract.QueueMapView;
import com.misazo.drivefare.screens.map.presenter.QueueMapPresenter;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.callback.LocationReceiver;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

public class DriverMapFragment extends Fragment {
    TextView queueTextView;

    GetQueueStatus queueService;
    QueueStatus queueStatus;
    public List<List<LatLng>> zonePolygons;
    /**
     * Read by the polling thread: until updatePrimaryZones sets this list, each timer tick does
     * nothing.
     */
    public List<QueueZone> zones;

    public List<List<LatLng>> secondaryPolygons;
    public List<QueueZone> secondaryZones;

    Timer queueTimer;
    /**
     * Checked on the UI thread by each posted update, so work queued before onDestroyView cleared
     * it is skipped.
     */
    boolean queueTimerRunning;

    /**
     * Once a draw call returns true, later updates only store the new lists and do not redraw;
     * initMap clears both flags through resetZoneFlags.
     */
    boolean primaryZonesReady,secondaryZonesReady;

    FabProvider actionButtonHost;
    ToolbarController toolbarHost;
    IFragment fragmentHost;
    ISubscription subscriptionHost;
    DriverStateProvider dataStore;

    private QueueMapView mapPresenter;
    private CompassSensorListener orientationTracker;
    private Subscription vehicleSubscription;
    /**
     * The same instance is registered in onResume and unregistered in onPause; the null check
     * drops fixes that arrive before onCreateView has created the presenter.
     */
    private LocationReceiver locationListener = new LocationReceiver() {
        @Override
        public void onLocationReceived(Location location) {
            if (mapPresenter != null) {
                mapPresenter.updateDriverLocation(location);
            }
        }
    };

    /**
     * Returns an instance of the Fragment.
     *
     * @return The Fragment.
     */
    public static DriverMapFragment newInstance() {
        return new DriverMapFragment();
    }

    /**
     * Called when the attached to the host Activity.
     */
    @Override
    public void onAttach(Context context) {
        // Each cast throws ClassCastException if the host activity lacks that interface.
        super.onAttach(context);
        toolbarHost = (ToolbarController) context;
        actionButtonHost = (FabProvider) context;
        subscriptionHost = (ISubscription) context;
        dataStore = (DriverStateProvider) context;
        fragmentHost = (IFragment) context;
    }

    /**
     *Initialize the map.
     */
    public void initMap(){
        MapFragment mapFragment = MapFragment.newInstance();
        // Uses the fragment manager that holds this fragment; commitAllowingStateLoss lets the
        // swap go ahead even after the host has saved its state.
        getFragmentManager().beginTransaction().replace(R.id.mapView, mapFragment)
                .commitAllowingStateLoss();
        // commit only schedules the transaction, so the presenter gets the map fragment before
        // that fragment has been added.
        mapPresenter = new QueueMapPresenter(getContext(),mapFragment);
        // A newly created map has no zones drawn, so the next primary and secondary updates must
        // draw again.
        resetZoneFlags();
    }

    public void resetZoneFlags(){
        secondaryZonesReady=false;
        primaryZonesReady=false;
    }
    /**
     * Update the primary zones on the UI
     * @param primaryZones List of zones
     */
    public void updatePrimaryZones(List<QueueZone> primaryZones, List<List<LatLng>> primaryPolygons){
        zonePolygons = new ArrayList<>();
        zonePolygons = primaryPolygons;
        zones = new ArrayList<>();
        zones = primaryZones;
        if (!primaryZonesReady){
            primaryZonesReady = mapPresenter.drawDriverQueueZones(primaryPolygons);
        }
    }

    /**
     * Update the secondary zones on the UI
     * @param secondaryZones list of zones
     */
    public void updateSecondaryZones(List<QueueZone> secondaryZones, List<List<LatLng>> secondaryPolygons){
        this.secondaryZones = new ArrayList<>();
        this.secondaryZones = secondaryZones;
        this.secondaryPolygons = new ArrayList<>();
        this.secondaryPolygons = secondaryPolygons;
        // Same rule as the primary zones, drawn through drawNonMatchingZones.
        if (!secondaryZonesReady){
            secondaryZonesReady = mapPresenter.drawNonMatchingZones(secondaryPolygons);
        }
    }

    /**
     * Poll the server every seven seconds for queue status.
     */
    protected void startQueuePolling(){
        // The Timer is created before the context check so that onDestroyView always has a timer
        // to cancel; each call replaces the previous reference.
        queueTimer = new Timer();
        queueStatus = new QueueStatus();

        if (getContext() != null) {
            queueTimerRunning = true;
            // Delay 0 and period 7000 ms, so the first poll is immediate; run executes on the
            // Timer's own thread, not the UI thread.
            queueTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    if (zones != null)
                    {
                        // getStatus is called synchronously on the timer thread; the context is
                        // checked again because the fragment can detach between ticks.
                        queueService = new GetQueueStatus(getContext());
                        if (getContext() != null) {
                            queueStatus = queueService.getStatus();
                            queueStatus.getQueuePosition();
                            // Swaps the numeric zone id for the zone's name: a zone whose id is 12
                            // gives "12", which matches a status zone id of "12" and is replaced
                            // with that zone's name.
                            if (!queueStatus.getQueuePosition().equals("")) {
                                for (QueueZone zone : zones) {
                                    if (Integer.toString(zone.getZoneId()).equals(queueStatus.getQueueZoneId())) {
                                        queueStatus.setQueueZoneId(zone.getZoneName());
                                    }
                                }
                            }
                            Activity activity = getActivity();
                            // Returning here skips only this tick; the timer keeps firing until it
                            // is cancelled.
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An update posted just before the view went away is dropped.
                                    if (!queueTimerRunning) return;
                                    IInsurance insurance = DataServiceImpl.getService().getCurrentInsurance();
                                    // Queue text is shown only when the driver is in the queue and
                                    // the current insurance is TrollingInsurance; the position
                                    // must then parse as an int, so "3" gives 3 and the text
                                    // "<zone name> Queue: 3".
                                    if (queueStatus.isInQueue() && insurance instanceof TrollingInsurance) {
                                        Integer queuePosition = Integer.parseInt(queueStatus.getQueuePosition());
                                        mapPresenter.showQueueText(queuePosition, queueStatus.getQueueZoneId() + " Queue: " + queueStatus.getQueuePosition(), true);
                                    } else {
                                        // Any other case clears the text, passing position 0 and
                                        // visibility false.
                                        mapPresenter.showQueueText(0,"",false);
                                    }
                                }
                            });
                        }
                    }
                }
            }, 0, 7000);
        }
    }

    /**
     * Called when the fragment is created.  Is responsible for initializing fragment.
     * @param savedInstanceState Packaged fragment state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compass headings become the driver's bearing; the null check covers headings that arrive
        // before onCreateView. The listener is only registered in onResume.
        orientationTracker = new CompassSensorListener(
                (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE),
                new HeadingListener() {
                    @Override
                    public void onHeadingChanged(float heading) {
                        if (mapPresenter != null) {
                            mapPresenter.setDriverBearing(heading);
                        }
                    }
                }
        );
    }

    /**
     * Called to create the view for the fragment.
     *
     * @param inflater  The inflater object used to inflate the view.
     * @param container A reference to the container ViewGroup.
     * @param savedInstanceState Packaged fragment state.
     * @return The created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout
        View view = inflater.inflate(R.layout.driver_map_layout, container, false);
        // Builds a new map and presenter for every new view, before polling starts, since the
        // polling callbacks use mapPresenter.
        initMap();

        // Searched in the activity's view hierarchy rather than in the view just inflated.
        queueTextView = (TextView) getActivity().findViewById(R.id.queueTextView);

        startQueuePolling();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The polling started with the view stops with it.
        queueTimerRunning = false;
        // The flag is cleared before cancelling so that UI-thread runnables already posted return
        // without touching the presenter.
        queueTimer.cancel();
        // The subscription is only made in onActivityCreated, so it can still be null here.
        if (vehicleSubscription != null) {
            vehicleSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Called when the activity has been created.
     * @param savedInstanceState Bundle from saved state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mapPresenter already exists for the FAB handler and the
        // vehicle stream.
        super.onActivityCreated(savedInstanceState);
        //Setup the FAB
        setupFab();
        subscribeVehicleUpdates();

    }

    @SuppressWarnings("ConstantConditions")
    private void subscribeVehicleUpdates() {
        // Each emitted Vehicle replaces the driver icon. The error handler does nothing, and in
        // RxJava an error also ends the stream, so no further icons arrive after one.
        vehicleSubscription = dataStore.vehicleObservable().subscribe(new Action1<Vehicle>() {
            @Override
            public void call(Vehicle vehicle) {
                mapPresenter.setDriverIcon(new VehicleMapObject(vehicle, getContext()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //Nothing
            }
        });
    }

    /**
     * Setup the FAB
     */
    @SuppressWarnings("ConstantConditions")
    private void setupFab() {
        FloatingActionButton fab = actionButtonHost.getFab();
        // The FAB is shared with the host; this fragment shows it, while ProfileFragment hides it
        // in its onResume.
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapPresenter.recenterOnDriver();
            }
        });
    }

    /**
     * Called when the view is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Update the toolbar
        toolbarHost.setTitle(R.string.fare);
        toolbarHost.setNavigationIconRes(R.string.go_live);
        toolbarHost.setToolbarVisible(true);
        toolbarHost.setMenuEnabled(true);
        toolbarHost.showBackButton();
        toolbarHost.hideBackButton();
        toolbarHost.hideToolbar();

        // Runs on every resume: the presenter is started, GPS and compass listeners are
        // registered, and zones are redrawn. onPause undoes each of these.
        mapPresenter.onStart();
        toolbarHost.showToolbar();
        GPSManager.getInstance().registerLocationReceiver(getContext(),this.locationListener);
        orientationTracker.register();
        mapPresenter.redrawZones();


    }

    /**
     * Called when the view is paused
     */
    @Override
    public void onPause() {
        mapPresenter.onStop();
        // Unregisters the same listener instance that onResume registered.
        GPSManager.getInstance().unregisterLocationReceiver(getContext(),this.locationListener);
        orientationTracker.unregister();
        super.onPause();
    }
}
