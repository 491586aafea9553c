/*
 * Robolectric tests of how the driver app reacts to pushed trip events. Each test builds a GCM
 * receive intent from the push that BackendServer produces for a trip, runs GcmService on it, and
 * then polls with waitUntil until the effect shows up: a dialog on the drawer screen, a
 * notification, a new fragment or a change at the backend. Shared helpers open the drawer at a GPS
 * fix, find dialogs by fragment tag, read a trip's status out of the backend's JSON, and flatten a
 * view tree into text. Tests that need a live trip call onTrip first, which accepts trip 1001
 * before the drawer opens.
 */
package com.misazo.drivefare;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.maps.GoogleMap;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.popups.yesNo.CustomYesNoDialog;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.drivefare.service.gcm.GcmRegistrationService;
import com.misazo.drivefare.service.gcm.GcmService;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base class supplies openDrawer, gpsFix, waitUntil, await, fix, startedService and EMAIL,
 * none of which is declared or imported here.
 */
public class PushRequestJobsTest extends ApprovedDriverTest {

    /** The backend's push for a trip event, handed to GcmService through the GCM stand-in as GCM would; returns its id. */
    static String deliver(String action, int tripId) {
        // Every entry of the push map is copied into the intent as a string extra, so GcmService
        // sees the same keys the backend sent.
        Map<String, String> message = BackendServer.push(action, tripId);
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789012");
        for (Map.Entry<String, String> e : message.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        // startCommand runs the service's start handler directly with flags 0 and start id 1.
        // Anything the service hands off to other work finishes later, which is why callers poll
        // rather than assert at once.
        Robolectric.buildService(GcmService.class, intent).create().startCommand(0, 1);
        // The "Id" entry names this push, and tests pass it to BackendServer.acknowledged.
        return message.get("Id");
    }

    DrawerActivity openAt(double lat, double lng) {
        // The fix is set before the drawer opens so the screen starts with a location.
        gpsFix(lat, lng);
        DrawerActivity activity = openDrawer(null);
        // Returns only once a fragment sits in R.id.mapView, so a push sent right after this finds
        // the screen ready.
        waitUntil("the queue map", () -> activity.getSupportFragmentManager().findFragmentById(R.id.mapView) != null);
        return activity;
    }

    static DialogFragment dialog(DrawerActivity activity, String tag) {
        // Returns null when no fragment has the tag; the cast throws if a fragment that is not a
        // DialogFragment holds it.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String status(int tripId) {
        // The greedy ".*" keeps the last TripStatus number: {"TripId":1001,"TripStatus":3} gives
        // "3". If there is no TripStatus, the whole JSON comes back unchanged. A line break in the
        // JSON also stops the match, since "." does not cross line breaks.
        return BackendServer.trip(tripId).replaceAll(".*\"TripStatus\":(\\d+).*", "$1");
    }

    // J22: without a GCM token the main screen registers: the InstanceID token reaches the backend; a push then reaches
    // the open screen and is acknowledged.
    @Test
    public void registersForPushAndReceivesPush() throws Exception {
        DrawerActivity activity = openAt(37.788, -122.41);
        // Runs the registration service by hand, with the intent that startedService returns for
        // it.
        Robolectric.buildService(GcmRegistrationService.class, startedService(GcmRegistrationService.class)).create().startCommand(0, 1);
        // Asks InstanceID with the same sender id and "GCM" scope, so the test gets the token the
        // service should have sent.
        String token = InstanceID.getInstance(activity).getToken(activity.getString(R.string.gcm_sender_id), "GCM", null);
        // Passes only when the push key stored for the account equals that token.
        waitUntil("the push key at the backend", () -> token.equals(BackendServer.pushKey(EMAIL)));

        String id = deliver("OnDemandRequest", 1001);
        waitUntil("the request on screen", () -> dialog(activity, "OnDemandRequest") != null);
        // The dialog alone does not prove handling; the backend must also record the push id as
        // acknowledged.
        waitUntil("the acknowledgement", () -> BackendServer.acknowledged(id));
    }

    // J22: with no screen listening, the push becomes a notification that opens the main screen.
    @Test
    public void pushWithoutScreenShowsNotification() {
        // No activity is opened in this test, so no screen is there to take the push.
        String id = deliver("OnDemandRequest", 1001);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1001, the trip id of the push.
        waitUntil("the notification", () -> shadowOf(manager).getNotification(1001) != null);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals(DrawerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The drawer's static pendingIntent must be set for the push to reach the drawer once it
        // opens.
        waitUntil("the intent kept for the drawer", () -> DrawerActivity.pendingIntent != null);
        waitUntil("the acknowledgement", () -> BackendServer.acknowledged(id));
    }

    // J23: an on-demand request shows passenger and ETA; Accept accepts at the backend and opens the trip.
    @Test
    public void acceptOnDemandRequestOpensTrip() {
        DrawerActivity activity = openAt(37.788, -122.41);
        deliver("OnDemandRequest", 1001);
        // The fragment can be added before its view exists, so both are awaited before any field
        // is read.
        waitUntil("the request dialog", () -> dialog(activity, "OnDemandRequest") != null && dialog(activity, "OnDemandRequest").getView() != null);
        DialogFragment request = dialog(activity, "OnDemandRequest");
        assertEquals("Ana", ((TextView) request.getView().findViewById(R.id.txtPassengerName)).getText().toString());
        // The ETA fills in after the dialog appears, so it is polled until the text ends with
        // "away".
        waitUntil("the ETA", () -> ((TextView) request.getView().findViewById(R.id.txtEta)).getText().toString().endsWith("away"));
        request.getView().findViewById(R.id.btnAccept).performClick();
        waitUntil("the trip screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MapNavigationFragment);
        assertEquals("3", status(1001));      // an accepted on-demand trip is en route
        // Any one of the three counts as closed: the fragment is being removed, it has no Dialog,
        // or its Dialog is hidden.
        assertTrue(request.isRemoving() || request.getDialog() == null || !request.getDialog().isShowing());
    }

    // J23: a scheduled request shows its pickup time and route; Accept confirms it with a message, Decline declines.
    @Test
    public void scheduledRequestShowsRouteAndIsConfirmed() {
        DrawerActivity activity = openAt(37.788, -122.41);
        deliver("ScheduledRequest", 1003);
        waitUntil("the request dialog", () -> dialog(activity, "ScheduledRequest") != null && dialog(activity, "ScheduledRequest").getView() != null);
        DialogFragment request = dialog(activity, "ScheduledRequest");
        // Only the scheduled request is checked for a visible pickup time.
        assertEquals(android.view.View.VISIBLE, request.getView().findViewById(R.id.txtPickupTime).getVisibility());
        // A one-element array lets the lambda hand the map back out.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) request.getChildFragmentManager().findFragmentById(R.id.mapPreview)).getMapAsync(m -> map[0] = m);
        // The preview's route is drawn after the map is ready, so the test waits for at least one
        // polyline.
        waitUntil("the route", () -> map[0] != null && !map[0].getPolylines().isEmpty());
        request.getView().findViewById(R.id.btnAccept).performClick();
        // An accepted scheduled trip reads "2" at the backend, not the "3" of an accepted
        // on-demand trip.
        waitUntil("the acceptance", () -> "2".equals(status(1003)));
        waitUntil("the confirmation", () -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.trip_accepted),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        // A second request on the same screen checks Decline after an Accept.
        deliver("OnDemandRequest", 1002);
        waitUntil("the next request", () -> dialog(activity, "OnDemandRequest") != null && dialog(activity, "OnDemandRequest").getView() != null);
        dialog(activity, "OnDemandRequest").getView().findViewById(R.id.btnDecline).performClick();
        // A decline keeps the backend status at 1, and the trip must also drop out of the driver's
        // request list.
        waitUntil("the decline", () -> BackendServer.trip(1002).contains("\"TripStatus\":1") && declined(1002));
    }

    static boolean declined(int tripId) {
        // Fetches the open requests through the app's TripInfoService at the test fix and scans
        // the first list of the result. Returns false if the trip is still there and true
        // otherwise, including when that list is empty. get(0) throws if the result has no lists
        // at all.
        for (com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo t : await(new com.misazo.dataservice.services.trip.TripInfoService(
                fix(37.788, -122.41)).findDriveRequests(fix(37.788, -122.41))).get(0)) if (t.getTripID() == tripId) return false;
        return true;
    }

    // J23: a request that has expired is dismissed by its countdown.
    @Test
    public void expiredRequestIsDismissed() throws Exception {
        DrawerActivity activity = openAt(37.788, -122.41);
        // ExpiresInMinutes 0 makes the request expired from the start, so the dialog's countdown
        // should close it. addRideRequest returns the new trip's id.
        int trip = BackendServer.addRideRequest("{\"RequestType\":1,\"ExpiresInMinutes\":0,\"Passenger\":{\"UserId\":\"5009\",\"FirstName\":\"Eve\"},"
                + "\"PickupLocation\":{\"Address\":\"1 Main St\",\"Latitude\":37.79,\"Longitude\":-122.4},"
                + "\"DestinationLocation\":{\"Address\":\"2 Main St\",\"Latitude\":37.8,\"Longitude\":-122.41}}");
        deliver("OnDemandRequest", trip);
        // Waits until the passenger's first name from the JSON is on screen, which proves the
        // request was shown before it closed.
        waitUntil("the request shown", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Eve"));
        // Both the tagged fragment and the latest shown dialog must be gone.
        waitUntil("the dismissal", () -> dialog(activity, "OnDemandRequest") == null && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Trip 1001 accepted at the backend: the main screen opens it. */
    DrawerActivity onTrip() throws Exception {
        // Accepts trip 1001 through the app's RouteService with no location before the drawer
        // opens, so the drawer starts on that trip.
        await(new com.misazo.dataservice.services.trip.RouteService(MainScreenJobsTest.trip(1001), (android.location.Location) null).acceptTrip());
        gpsFix(37.788, -122.41);
        DrawerActivity activity = openDrawer(null);
        waitUntil("the trip screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MapNavigationFragment);
        return activity;
    }

    // J31: the passenger cancels the current trip: the map returns with the message; driver notices show their dialogs.
    @Test
    public void tripEventsShowTheirMessages() throws Exception {
        DrawerActivity activity = onTrip();
        // The app's current trip id is set so the test can check that the cancellation clears it.
        com.misazo.dataservice.DataServiceImpl.getInstance().setCurrentTripID(1001);
        BackendServer.setTripStatus(1001, 7);
        deliver("TripCancelled", 1001);
        waitUntil("the map again", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.misazo.drivefare.screens.map.fragments.DriverMapFragment);
        assertEquals(activity.getString(R.string.trip_cancelled),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(com.misazo.dataservice.DataServiceImpl.getInstance().getCurrentTripID());

        // Trip 1002 only fills the payload of this notice.
        deliver("HoursOfServiceLimitReached", 1002);
        // The yes/no dialog is added under its own class name as its tag.
        waitUntil("the hours-of-service dialog", () -> dialog(activity, CustomYesNoDialog.class.getName()) != null);
        assertTrue(text(dialog(activity, CustomYesNoDialog.class.getName())).contains(activity.getString(R.string.operation_limit_message)));
        // It is closed and awaited before the next push, so the next wait sees the new dialog and
        // not this one.
        dialog(activity, CustomYesNoDialog.class.getName()).dismissAllowingStateLoss();
        waitUntil("it closes", () -> dialog(activity, CustomYesNoDialog.class.getName()) == null);

        deliver("DriverForcedOffline", 1002);
        waitUntil("the offline dialog", () -> dialog(activity, CustomYesNoDialog.class.getName()) != null);
        assertTrue(text(dialog(activity, CustomYesNoDialog.class.getName())).contains(activity.getString(R.string.taken_offline)));
    }

    // J31: the passenger changes the drop-off of the accepted trip: the pushed trip's new address shows in the dialog.
    @Test
    public void destinationChangeShowsTheNewDropOff() throws Exception {
        DrawerActivity activity = onTrip();
        // The new drop-off is stored at the backend first; the test expects the dialog to show the
        // address of the pushed trip.
        BackendServer.setDestination(1001, "1 Ferry Building, San Francisco, CA 94111", 37.7955, -122.3937);
        deliver("TripDestinationChanged", 1001);
        // The address dialog is tagged with the AddressPreview class name.
        String tag = com.misazo.drivefare.models.AddressPreview.class.getName();
        waitUntil("the new drop-off", () -> dialog(activity, tag) != null && dialog(activity, tag).getDialog() != null
                && text(dialog(activity, tag)).contains("1 Ferry Building"));
    }

    // J31: an engagement message pushed while the screen is open shows its text.
    @Test
    public void engagementShowsItsText() {
        DrawerActivity activity = openAt(37.788, -122.41);
        // Built by hand rather than through BackendServer.push; "Data" carries the message body as
        // JSON.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789012")
                .putExtra("Id", "e1").putExtra("Action", "Engagement").putExtra("Data", "{\"Body\":\"Busy night downtown\"}");
        Robolectric.buildService(GcmService.class, intent).create().startCommand(0, 1);
        waitUntil("the message", () -> {
            // Every shown dialog is scanned, not just the latest, because another dialog may have
            // opened after the message.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing() && text(d.getWindow().getDecorView()).contains("Busy night downtown")) return true;
            return false;
        });
    }

    static String text(Fragment f) {
        // Uses the fragment's own view if it has one; otherwise it reads the dialog window. A
        // plain Fragment without a view throws on the cast.
        return f.getView() != null ? text(f.getView()) : text(((DialogFragment) f).getDialog().getWindow().getDecorView());
    }

    static String text(android.view.View v) {
        // Walks the tree depth-first, adding each TextView's text and a newline, buttons included.
        // A group holding TextViews "A" and "B" gives "A\nB\n".
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
