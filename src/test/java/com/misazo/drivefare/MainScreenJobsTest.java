package com.misazo.drivefare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.RecordLocationDao;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.drivefare.service.LocationSender;
import com.misazo.gpsservice.GPSService;
import com.misazo.logservice.LogService;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.screens.map.fragments.DriverMapFragment;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.misazo.drivefare.fragments.MapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenJobsTest extends ApprovedDriverTest {

    /** LogService.appContext, where the app keeps its queue place, is set once a process (FareApplication, LogManager.init):
     *  each test gets its own application, so point it at this one. */
    @Before
    public void currentAppContext() {
        LogService.appContext = RuntimeEnvironment.getApplication();
    }

    static TripInfo trip(int id) throws Exception {
        return DataServiceImpl.getInstance().getObjectMapper().readValue(BackendServer.trip(id), TripInfo.class);
    }

    // J19: no current trip: the drawer shows the driver's name, picture and menu, and the queue map opens.
    @Test
    public void mainScreenShowsDrawerAndQueueMap() {
        DrawerActivity activity = openDrawer(null);
        TextView name = activity.findViewById(R.id.txtName);
        IconView picture = activity.findViewById(R.id.imgIcon);
        waitUntil("the driver's name", () -> "Dana".contentEquals(name.getText()));
        waitUntil("the driver's picture", () -> { advance(250); return picture.getDrawable() != null; });
        RecyclerView menu = activity.findViewById(R.id.recyclerMenu);
        assertTrue(menu.getAdapter().getItemCount() >= 7);
        waitUntil("the queue map", () -> content(activity) instanceof DriverMapFragment);
    }

    // J19: the backend has a current trip: the trip screen opens instead of the map.
    @Test
    public void mainScreenOpensCurrentTrip() throws Exception {
        TripInfo trip = trip(1001);
        await(new RouteService(trip, (android.location.Location) null).acceptTrip());
        DrawerActivity activity = openDrawer(null);
        waitUntil("the trip screen", () -> content(activity) instanceof MapNavigationFragment);
    }

    // J20: the toolbar button puts the driver on duty at the backend; LocationSender tracks at the trolling cadence and
    // sends the fixes (the backend queues the driver in the zone of the fix); off duty, the sender is stopped.
    @Test
    public void goOnAndOffDutySendsLocation() throws Exception {
        DrawerActivity activity = openDrawer(null);
        waitUntil("the queue map", () -> content(activity) instanceof DriverMapFragment);
        awaitLiveChecks();
        activity.findViewById(R.id.imgGoLive).performClick();
        waitUntil("the backend's live state", () -> await(new DriverProfileService(null).getIsLive()).get(0).isLive());
        assertTrue(activity.findViewById(R.id.imgGoLive).isSelected());

        Intent sender = startedService(LocationSender.class);
        assertTrue(sender.getParcelableExtra("insuranceTag") instanceof TrollingInsurance);
        org.robolectric.android.controller.ServiceController<LocationSender> senderService = Robolectric.buildService(LocationSender.class, sender).create().startCommand(0, 1);
        Intent gps = startedService(GPSService.class);
        assertEquals(15000, gps.getLongExtra("locationInterval", 0));
        assertEquals(1000, gps.getLongExtra("fastestLocationInterval", 0));
        Location island = fix(37.82, -122.37);
        island.setTime(island.getTime() - 3000);
        gpsFix(island);                    // Treasure Island, then 3 s later Union Square: the newer fix goes up
        gpsFix(37.7875, -122.407);
        SharedPreferences queue = activity.getSharedPreferences("QUEUE", 0);
        waitUntil("the fix at the backend", () -> queue.getBoolean("inQueue", false));
        assertEquals("1", queue.getString("position", null));
        assertEquals("Union Square", queue.getString("queueName", null));
        gpsFix(37.82, -122.37);            // a later fix at Treasure Island leaves the queue (fixes go up every 30 s)
        waitUntil("the next fix at the backend", 45000, () -> !queue.getBoolean("inQueue", true));

        activity.findViewById(R.id.imgGoLive).performClick();
        waitUntil("the backend's off-duty state", () -> !await(new DriverProfileService(null).getIsLive()).get(0).isLive());
        controller.pause();
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(LocationSender.class.getName(), stopped.getComponent().getClassName());
        controller = null;
        senderService.destroy();           // the stopped sender records no fix, on duty again or not
        new RecordLocationDao().clearLocations(DataServiceImpl.getInstance().getDatabase());
        DataServiceImpl.getInstance().setCurrentInsurance(new TrollingInsurance());
        gpsFix(37.7875, -122.407);
        advance(10);
        Thread.sleep(500);                 // a recorded fix is stored off the main thread
        assertTrue(new RecordLocationDao().readRecentLocations(DataServiceImpl.getInstance().getDatabase()).isEmpty());
    }

    // J21: the queue map gets the car at the driver's fix, the backend's queue zones in green and the non-matching
    // zones in red; the banner shows the zone and place stored from the last Location/Record answer.
    @Test
    public void queueMapShowsCarZonesAndQueuePlace() {
        await(new DriverProfileService(null).setLiveStatus(true));
        activityPrefs().edit().putBoolean("inQueue", true).putString("position", "2").putString("queueName", "1").commit();
        DrawerActivity activity = openDrawer(null);
        waitUntil("the queue map", () -> activity.getSupportFragmentManager().findFragmentById(R.id.mapView) != null);
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        gpsFix(37.7875, -122.407);
        waitUntil("the car and the zones", () -> map[0] != null && map[0].getMarkers().size() == 1 && map[0].getPolygons().size() == 3);
        assertEquals(37.7875, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        int green = 0, red = 0;
        for (Polygon p : map[0].getPolygons()) {
            if (p.getFillColor() == Color.argb(50, 0, 255, 0)) green++;
            if (p.getFillColor() == Color.argb(50, 255, 0, 0)) red++;
        }
        assertEquals(2, green);
        assertEquals(1, red);
        TextView banner = activity.findViewById(R.id.queueTextView);
        waitUntil("the queue banner", () -> "SFO Airport Queue: 2".contentEquals(banner.getText()));
        assertEquals(View.VISIBLE, banner.getVisibility());
        gpsFix(37.618, -122.383);          // the car follows the next fix
        waitUntil("the car moved", () -> map[0].getMarkers().get(0).getPosition().latitude == 37.618);
    }

    static SharedPreferences activityPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QUEUE", 0);
    }
}
