package com.misazo.drivefare;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.dataservice.services.trip.RouteService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screens.map.fragments.MapNavigationFragment;
import com.misazo.drivefare.screens.schedule.viewHolders.ScheduleViewHolder;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TripListJobsTest extends ApprovedDriverTest {

    DrawerActivity openMenuAt(double lat, double lng, int title) {
        gpsFix(lat, lng);
        DrawerActivity activity = openDrawer(null);
        waitUntil("the queue map", () -> activity.getSupportFragmentManager().findFragmentById(R.id.mapView) != null);
        awaitLiveChecks();
        String label = activity.getString(title);
        waitUntil("the menu row", () -> {
            for (View v : find(activity.findViewById(R.id.recyclerMenu), TextView.class))
                if (label.contentEquals(((TextView) v).getText())) {
                    View row = v;
                    while (row.getParent() != activity.findViewById(R.id.recyclerMenu)) row = (View) row.getParent();
                    return row.performClick();
                }
            return false;
        });
        return activity;
    }

    static List<View> find(View root, Class<?> type) {
        List<View> list = new ArrayList<>();
        if (type.isInstance(root)) list.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) list.addAll(find(((ViewGroup) root).getChildAt(i), type));
        return list;
    }

    static String text(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : find(root, TextView.class)) if (v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('\n');
        return out.toString();
    }

    /**
     * Opens the date headers in turn, as the driver does (scrolling to each and tapping it open), until a trip
     * row shows the text. One date is open at a time.
     */
    static View open(DrawerActivity activity, String shown) {
        int[] at = {0, 0};   // the header's position, and whether it has been tapped
        waitUntil(shown, () -> {
            advance(50);
            View root = content(activity).getView();
            if (root == null || row(root, shown) != null) return root != null;
            RecyclerView list = (RecyclerView) find(root, RecyclerView.class).get(0);
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            at[0] %= list.getAdapter().getItemCount();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at[0]);
            if (holder == null) {
                list.scrollToPosition(at[0]);
                return false;
            }
            View header = holder.itemView.findViewById(com.misazo.sharedcomponents.R.id.layoutHeader);
            if (header.isSelected()) {          // open, without the row: the next date
                at[0]++;
                at[1] = 0;
            } else if (at[1] == 0) {
                at[1] = 1;
                // MaterialRippleLayout hands its click listener to the header it wraps: the tap lands there.
                header.performClick();
            }
            return false;
        });
        return row(content(activity).getView(), shown);
    }

    /** The trip row (a child of a nested list, not the date row around it) that shows the text. */
    static View row(View list, String shown) {
        for (View v : find(list, android.support.v7.widget.RecyclerView.class))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (text(((ViewGroup) v).getChildAt(i)).contains(shown)
                        && find(((ViewGroup) v).getChildAt(i), android.support.v7.widget.RecyclerView.class).isEmpty()) return ((ViewGroup) v).getChildAt(i);
        return null;
    }

    // J24: the open requests near the driver, grouped by date; accepting the scheduled one confirms it at the backend.
    @Test
    public void availableRequestsAcceptOne() {
        DrawerActivity activity = openMenuAt(37.788, -122.41, R.string.available_request);
        assertNotNull(open(activity, "Ana"));
        open(activity, "Chen").findViewById(R.id.btnAccept).performClick();
        waitUntil("the acceptance", () -> BackendServer.trip(1003).contains("\"TripStatus\":2"));
        waitUntil("the row removed", () -> row(content(activity).getView(), "Chen") == null);
    }

    // J24: swiping a request right hides it with an undo snackbar; Undo puts it back, and the backend is not told
    // to decline it. Swiped again, it is remembered as denied, so a reload keeps it hidden; when the snackbar goes,
    // the request is declined at the backend.
    @Test
    public void availableRequestDismissed() throws Exception {
        DrawerActivity activity = openMenuAt(37.788, -122.41, R.string.available_request);
        swipeRight(activity, "Ana");
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil("the row back", () -> { advance(50); return activity.findViewById(android.support.design.R.id.snackbar_text) == null
                && row(content(activity).getView(), "Ana") != null; });
        for (int i = 0; i < 20; i++) { advance(50); Thread.sleep(50); }
        assertTrue(!PushRequestJobsTest.declined(1001));
        swipeRight(activity, "Ana");
        assertEquals(activity.getString(R.string.removed_trip),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertTrue(new com.misazo.dataservice.utilities.AvailableRequestHandler().getMapOfDeniedTrips().containsKey(1001));
        assertTrue(!PushRequestJobsTest.declined(1001));

        // Pull to refresh: the backend still lists Ana's request, the denied-trip store hides it.
        Object before = ((android.support.v7.widget.RecyclerView) content(activity).getView().findViewById(R.id.recyclerView)).getAdapter();
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(
                content(activity).getView().findViewById(R.id.layoutRefresh), "mListener")).onRefresh();
        waitUntil("the reload", () -> ((android.support.v7.widget.RecyclerView) content(activity).getView().findViewById(R.id.recyclerView)).getAdapter() != before);
        open(activity, "Chen");
        assertTrue(row(content(activity).getView(), "Ana") == null);
        waitUntil("the decline", () -> { advance(50); return PushRequestJobsTest.declined(1001); });
    }

    /** Swipes the request's row to the right, as a finger does, until the row is gone. */
    static void swipeRight(DrawerActivity activity, String shown) {
        View row = open(activity, shown);
        ViewGroup rows = (ViewGroup) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] xs = {10, 40, rows.getWidth() * 0.8f, rows.getWidth() * 0.8f};
        for (int i = 0; i < actions.length; i++) rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], y, 0));
        waitUntil("the row removed", () -> { advance(50); return row(content(activity).getView(), shown) == null; });
    }

    // J24: none near the driver: the empty message.
    @Test
    public void availableRequestsEmpty() {
        DrawerActivity activity = openMenuAt(40.71, -74.0, R.string.available_request);
        String empty = activity.getString(R.string.no_available_requests);
        waitUntil("the empty message", () -> content(activity).getView() != null && text(content(activity).getView()).contains(empty));
    }

    /** Opens the schedule with Chen's scheduled request accepted, and returns its row. */
    View scheduledRow() throws Exception {
        await(new RouteService(MainScreenJobsTest.trip(1003), (android.location.Location) null).acceptTrip());
        DrawerActivity activity = openMenuAt(37.788, -122.41, R.string.schedule);
        return open(activity, "Chen");
    }

    /** Taps Yes on the confirmation that the app shows; returns its text. */
    String confirm() {
        waitUntil("the confirmation", () -> controller.get().getSupportFragmentManager().findFragmentByTag(YesNoDialog.class.getName()) != null
                && ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(YesNoDialog.class.getName())).getDialog() != null);
        android.app.Dialog dialog = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(YesNoDialog.class.getName())).getDialog();
        String text = text(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.btnYes).performClick();
        return text;
    }

    // J25: the accepted scheduled trip is listed; its map preview opens, the phone icon dials the passenger, and
    // cancel (confirmed) cancels it at the backend.
    @Test
    public void scheduledTripsPreviewCallAndCancel() throws Exception {
        View row = scheduledRow();
        DrawerActivity activity = controller.get();
        row.findViewById(R.id.imgMap).performClick();
        waitUntil("the map preview", () -> activity.getSupportFragmentManager().findFragmentByTag(ScheduleViewHolder.class.getName()) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ScheduleViewHolder.class.getName())).dismissAllowingStateLoss();

        // The device's dialer (Robolectric has none).
        android.content.pm.ResolveInfo dialer = new android.content.pm.ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:4155550103")), dialer);
        row.findViewById(R.id.imgPhone).performClick();
        waitUntil("the dialer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4155550103", dial.getData().toString());

        row.findViewById(R.id.imgCancel).performClick();
        assertTrue(confirm().contains("Cancelling now costs $5.00 convenience fee."));
        waitUntil("the cancellation", () -> BackendServer.trip(1003).contains("\"TripStatus\":7"));
        waitUntil("the row removed", () -> row(content(activity).getView(), "Chen") == null);
    }

    // J25: starting a scheduled trip puts it en route at the backend and opens the navigation.
    @Test
    public void scheduledTripStarts() throws Exception {
        scheduledRow().findViewById(R.id.imgGoLive).performClick();
        confirm();
        waitUntil("en route", () -> BackendServer.trip(1003).contains("\"TripStatus\":3"));
        waitUntil("the navigation", () -> content(controller.get()) instanceof MapNavigationFragment);
    }

    // J25: no scheduled trips: the empty message.
    @Test
    public void scheduledTripsEmpty() {
        DrawerActivity activity = openMenuAt(37.788, -122.41, R.string.schedule);
        String empty = activity.getString(R.string.no_schedule_trips);
        waitUntil("the empty message", () -> content(activity).getView() != null && text(content(activity).getView()).contains(empty));
        assertTrue(row(content(activity).getView(), "Chen") == null);
    }
}
