package com.misazo.drivefare;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.DriverFinishDao;
import com.misazo.dataservice.database2.EndTripDao;
import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.services.overviews.DriverOverviewService;
import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.popups.PhoneSmsDialog;
import com.misazo.drivefare.popups.arrivalConfirmation.ArrivalConfirmationDialog;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screens.map.fragments.DriverMapFragment;
import com.misazo.drivefare.screens.map.fragments.ManeuverFragment;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.NumberFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26-J30: the trip, from the navigation screen that DrawerActivity opens for the driver's current trip. */
public class TripJobsTest extends ApprovedDriverTest {
    static final String REQUEST = "{\"RequestType\":1,\"RequestedVehicleType\":1,\"ExpiresInMinutes\":60,"
            + "\"Passenger\":{\"UserId\":\"6001\",\"FareId\":\"PF6001\",\"FirstName\":\"Eva\",\"LastName\":\"Stone\",\"PhoneNumber\":\"4155550199\",\"Rating\":0.95},"
            + "\"PickupLocation\":{\"Address\":\"333 Post St, San Francisco, CA 94108\",\"Latitude\":37.788,\"Longitude\":-122.4075},"
            + "\"DestinationLocation\":{\"Address\":\"2 Marina Blvd, San Francisco, CA 94123\",\"Latitude\":37.806,\"Longitude\":-122.433}}";

    DrawerActivity activity;
    int tripId;

    /** Receivers of earlier tests' screens stay in the process-wide LocalBroadcastManager: each test starts with a new one.
     *  The app's database stays open across tests while the backend numbers trips afresh: earlier trips' GPS rows go too. */
    @Before
    public void freshBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataServiceImpl.getInstance().getDatabase().delete("TripGPSTable", null, null);
    }

    /** A GPS fix as Play services hands it to the app's GPSService. */
    static Location drive(double lat, double lng, float accuracy) {
        Location location = fix(lat, lng);
        location.setAccuracy(accuracy);
        gpsFix(location);
        advance(10);        // the broadcast to the app's receivers
        return location;
    }

    /** A ride request accepted at the backend; DrawerActivity opens it as the driver's current trip. */
    void startTrip() throws Exception {
        startTrip(REQUEST);
    }

    void startTrip(String request) throws Exception {
        drive(37.7800, -122.4100, 10);
        tripId = BackendServer.addRideRequest(request);
        await(new RouteService(MainScreenJobsTest.trip(tripId), (Location) null).acceptTrip());
        activity = openDrawer(null);
        waitUntil("navigation", () -> navigation() != null && navigation().isResumed());
    }

    MapNavigationFragment navigation() {
        return find(MapNavigationFragment.class);
    }

    GoogleMap map() {
        final GoogleMap[] map = new GoogleMap[1];
        find(MapFragment.class).registerMapCallback(m -> map[0] = m);
        return map[0];
    }

    <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Taps Yes on the confirmation that the app shows. */
    void confirm() {
        waitUntil("a confirmation", () -> find(YesNoDialog.class) != null && find(YesNoDialog.class).getDialog() != null);
        YesNoDialog dialog = find(YesNoDialog.class);
        dialog.getDialog().findViewById(R.id.btnYes).performClick();
        advance(10);
    }

    int status() throws Exception {
        return MainScreenJobsTest.trip(tripId).getTripStatus();
    }

    // J26: the route to the pickup with its banner; arrived, start and end step the trip at the backend; the
    // in-trip fixes give the distance (fixes less accurate than 100 m and hops over 305 m are left out).
    @Test
    public void j26_driveArriveStartEnd() throws Exception {
        startTrip();
        drive(37.7850, -122.4080, 10);
        waitUntil("route to pickup", () -> map().getPolylines().size() == 1);
        assertEquals(2, map().getMarkers().size());
        TextView banner = activity.findViewById(R.id.txtAction);
        assertEquals("333 Post St, San Francisco", banner.getText().toString());
        Button status = activity.findViewById(R.id.btnDriverStates);
        assertEquals("Eva", ((TextView) activity.findViewById(R.id.txtPassengerName)).getText().toString());
        assertEquals(activity.getString(R.string.arrived), status.getText().toString());

        drive(37.7880, -122.4075, 10);      // at the pickup and slow: the sheet opens
        waitUntil("the sheet open", () -> { advance(20); return activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED; });
        status.performClick();
        waitUntil("arrived at the backend, route cleared", () -> status() == 4 && map().getPolylines().isEmpty());
        assertEquals(activity.getString(R.string.start_fare), status.getText().toString());
        status.performClick();
        confirm();
        waitUntil("trip started at the backend", () -> status() == 5);
        waitUntil("route to the destination", () -> map().getPolylines().size() == 1);
        assertEquals(activity.getString(R.string.end_fare), status.getText().toString());

        Location a = drive(37.7910, -122.4110, 8), b = drive(37.7925, -122.4120, 8);    // pickup-a is over 305 m
        drive(37.7950, -122.4200, 150);                         // too inaccurate: left out
        Location c = drive(37.7935, -122.4130, 8), far = drive(37.7980, -122.4185, 8);   // c-far too
        status.performClick();
        confirm();
        waitUntil("trip ended at the backend", () -> status() == 6);
        double meters = a.distanceTo(b) + b.distanceTo(c);
        assertEquals(Math.round(meters), new org.json.JSONObject(BackendServer.trip(tripId)).getInt("DistanceMeters"));
    }

    /** tripStarted, then the driver moves on: the route to the destination is drawn. */
    void tripInProgress(String request) throws Exception {
        tripStarted(request);
        drive(37.7890, -122.4085, 8);
        waitUntil("route to the destination", () -> map().getPolylines().size() == 1);
    }

    /** The request accepted, arrived at and started through the app's RouteService; DrawerActivity opens it in progress. */
    void tripStarted(String request) throws Exception {
        drive(37.7880, -122.4075, 10);
        tripId = BackendServer.addRideRequest(request);
        RouteService route = new RouteService(MainScreenJobsTest.trip(tripId), (Location) null);
        await(route.acceptTrip());
        await(route.driverArriveAtStart());
        await(route.startTrip(fix(37.788, -122.4075)));
        activity = openDrawer(null);
        waitUntil("navigation", () -> navigation() != null && navigation().isResumed());
    }

    boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** A trip with Google Maps chosen in the settings: the pickup goes to that app, with the ongoing trip notification. */
    Notification outsideNavigation() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.enable_out_app_nav), RuntimeEnvironment.getApplication().getString(R.string.google_map)).commit();
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=37.788,-122.4075")).setPackage("com.google.android.apps.maps"));
        startTrip();
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tripId);
    }

    // J26: with Google Maps chosen in the settings, the pickup goes to that app, with the ongoing trip notification.
    @Test
    public void j26_outsideNavigation() throws Exception {
        Notification ongoing = outsideNavigation();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=37.788,-122.4075", nav.getDataString());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(3, ongoing.actions.length);        // contact, arrived, cancel
    }

    /** Taps the notification's action: its intent opens DrawerActivity afresh in place of the screen. */
    void tap(Notification.Action action) {
        controller.pause().stop().destroy();
        activity = openDrawer(shadowOf(action.actionIntent).getSavedIntent());
    }

    // J26: the notification's actions: Contact shows the contact choice, Cancel asks (No keeps the trip), Arrived
    // arrives at the backend and shows Start fare.
    @Test
    public void j26_notificationActions() throws Exception {
        Notification.Action[] actions = outsideNavigation().actions;
        tap(actions[0]);
        waitUntil("contact choice", () -> find(PhoneSmsDialog.class) != null && find(PhoneSmsDialog.class).getDialog() != null);
        tap(actions[2]);
        waitUntil("the cancel question", () -> find(YesNoDialog.class) != null && find(YesNoDialog.class).getDialog() != null);
        find(YesNoDialog.class).getDialog().findViewById(R.id.btnNo).performClick();
        tap(actions[1]);
        waitUntil("arrived at the backend", () -> status() == 4 && activity.findViewById(R.id.btnDriverStates) != null
                && activity.getString(R.string.start_fare).contentEquals(((Button) activity.findViewById(R.id.btnDriverStates)).getText()));
    }

    // J30: a trip without a destination ends at the backend too when the address lookup finds nothing.
    @Test
    public void j30_endWithoutDestination() throws Exception {
        tripStarted(REQUEST.substring(0, REQUEST.indexOf(",\"DestinationLocation\"")) + "}");
        activity.findViewById(R.id.btnDriverStates).performClick();
        confirm();
        waitUntil("the end at the backend", () -> BackendServer.trip(tripId).contains("\"TripStatus\":6"));
    }

    // J26/J30: an End and a finish that the backend refuses stay queued ("pending" cost) and are sent when the trip screen opens again.
    @Test
    public void j26_failedCallsQueuedAndSentLater() throws Exception {
        tripInProgress(REQUEST);
        BackendServer.setTripStatus(tripId, 7);
        activity.findViewById(R.id.btnDriverStates).performClick();
        confirm();
        waitUntil("the confirmation", () -> find(ArrivalConfirmationDialog.class) != null && find(ArrivalConfirmationDialog.class).getDialog() != null);
        Dialog dialog = find(ArrivalConfirmationDialog.class).getDialog();
        assertEquals(activity.getString(R.string.pending), ((TextView) dialog.findViewById(R.id.txtTripCost)).getText().toString());
        assertEquals(1, new EndTripDao().readEndTrips(DataServiceImpl.getInstance().getDatabase()).size());
        ((EditText) dialog.findViewById(R.id.editComments)).setText("Late");
        dialog.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the finish queued", () -> new DriverFinishDao().readFinishes(DataServiceImpl.getInstance().getDatabase()).size() == 1);
        BackendServer.setTripStatus(tripId, 5);        // reachable again
        controller.pause().stop().destroy();
        activity = openDrawer(null);
        waitUntil("the queued calls at the backend", () -> status() == 6 && BackendServer.trip(tripId).contains("\"DriverComment\":\"Late\""));
        assertEquals(0, new EndTripDao().readEndTrips(DataServiceImpl.getInstance().getDatabase()).size());
    }

    // J27: cancel before the pickup: cancelled at the backend, back to the map with the message.
    @Test
    public void j27_cancel() throws Exception {
        startTrip();
        Button cancel = activity.findViewById(R.id.btnCancel);
        cancel.performClick();
        confirm();
        waitUntil("back on the map", () -> status() == 7 && find(DriverMapFragment.class) != null && navigation() == null);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.trip_cancelled)));
    }

    // J27: after the countdown (the backend's no-show wait set to 0) the cancel button marks a no-show.
    @Test
    public void j27_noShowAfterCountdown() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")
                .replace("\"NoShowWaitMinutes\": 5", "\"NoShowWaitMinutes\": 0").getBytes("UTF-8"));
        System.setProperty("stubs.server.seed", seed.getPath());
        BackendServer.start(BackendServer.PORT);
        System.clearProperty("stubs.server.seed");
        approvedDriver();
        startTrip();
        Button status = activity.findViewById(R.id.btnDriverStates), cancel = activity.findViewById(R.id.btnCancel);
        status.performClick();
        waitUntil("no-show offered", () -> activity.getString(R.string.no_show).contentEquals(cancel.getText()));
        cancel.performClick();
        confirm();
        waitUntil("no-show at the backend, back on the map", () -> status() == 7 && find(DriverMapFragment.class) != null);
    }

    /** Lets the device answer the intent (a dialer, an SMS or navigation app). */
    void installHandler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    // J28: call the passenger: the dialer opens with the number the backend gives.
    @Test
    public void j28_callPassenger() throws Exception {
        startTrip();
        installHandler(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4155550199")));
        activity.findViewById(R.id.btnContact).performClick();
        waitUntil("contact choice", () -> find(PhoneSmsDialog.class) != null && find(PhoneSmsDialog.class).getDialog() != null);
        find(PhoneSmsDialog.class).getDialog().findViewById(R.id.btnPhone).performClick();
        waitUntil("the dialer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4155550199", dial.getData().toString());
    }

    // J28: a passenger without a number: the message, and no SMS app is started.
    @Test
    public void j28_noNumberMessage() throws Exception {
        startTrip(REQUEST.replace("\"PhoneNumber\":\"4155550199\",", ""));
        activity.findViewById(R.id.btnContact).performClick();
        waitUntil("contact choice", () -> find(PhoneSmsDialog.class) != null && find(PhoneSmsDialog.class).getDialog() != null);
        Dialog dialog = find(PhoneSmsDialog.class).getDialog();
        dialog.findViewById(R.id.btnMsg).performClick();
        waitUntil("the message", () -> shows(dialog.getWindow().getDecorView(), activity.getString(R.string.unable_to_get_number)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // J29: tapping the banner during the trip asks the Places autocomplete; the place becomes the destination.
    @Test
    public void j29_changeDestination() throws Exception {
        tripInProgress(REQUEST);
        find(ManeuverFragment.class).getView().performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION, ask.intent.getAction());
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE,
                new Place("1 Ferry Building, San Francisco, CA 94111", new LatLng(37.7955, -122.3937))));
        waitUntil("route to the new destination", () -> map().getPolylines().size() == 1
                && Math.abs(map().getPolylines().get(0).getPoints().get(1).longitude + 122.3937) < 1e-5);
        assertTrue(BackendServer.trip(tripId).contains("1 Ferry Building"));
        assertEquals("1 Ferry Building, San Francisco", ((TextView) activity.findViewById(R.id.txtAction)).getText().toString());
    }

    // J29: the backend refuses (the trip was cancelled meanwhile): the message, and the route stays.
    @Test
    public void j29_changeRefused() throws Exception {
        tripInProgress(REQUEST);
        BackendServer.setTripStatus(tripId, 7);
        find(ManeuverFragment.class).getView().performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, new Place("Pier 39", new LatLng(37.8087, -122.4098))));
        waitUntil("the message", () -> activity.getString(R.string.unable_to_change_destination).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-122.433, map().getPolylines().get(0).getPoints().get(1).longitude, 1e-5);
    }

    // J30: after End, the cost from the backend; the fee, the rating and the comment go to the backend; then the main screen.
    @Test
    public void j30_finish() throws Exception {
        tripInProgress(REQUEST);
        activity.findViewById(R.id.btnDriverStates).performClick();
        confirm();
        waitUntil("the confirmation", () -> find(ArrivalConfirmationDialog.class) != null && find(ArrivalConfirmationDialog.class).getDialog() != null);
        Dialog dialog = find(ArrivalConfirmationDialog.class).getDialog();
        TextView cost = dialog.findViewById(R.id.txtTripCost);
        assertEquals(NumberFormat.getCurrencyInstance().format(8.05), cost.getText().toString());    // the minimum fare plus the fee
        ((EditText) dialog.findViewById(R.id.editAdditionalFee)).setText(".");     // a fee begun with its point
        assertEquals(NumberFormat.getCurrencyInstance().format(8.05), cost.getText().toString());
        ((EditText) dialog.findViewById(R.id.editAdditionalFee)).setText("2.5");
        assertEquals(NumberFormat.getCurrencyInstance().format(10.55), cost.getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        advance(10);        // butterknife takes one click at a time
        ((EditText) dialog.findViewById(R.id.editComments)).setText("Friendly");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitUntil("the finish at the backend", () -> BackendServer.trip(tripId).contains("\"DriverComment\":\"Friendly\""));
        assertTrue(BackendServer.trip(tripId).contains("\"RatingCount\":11"));
        PassengerHistory trip = await(new DriverOverviewService(null).getHistory()).get(0).get(0);
        Method price = PassengerHistory.class.getDeclaredMethod("getPrice");
        price.setAccessible(true);
        assertEquals(10.55, (Double) price.invoke(trip), 1e-9);
    }
}
