/*
 * Runs the driver app's back office screens in Robolectric against BackendServer. Each test first
 * seeds data over HTTP with post or driveTrip, then calls open. open starts the drawer activity on
 * its first call in a test, expands the back office menu item, taps a sub item by its title, and
 * returns the screen's list once loaded sees rows or an empty message. The activity field is
 * shared by all these helpers, so later open calls in the same test reuse the started drawer and
 * its expanded menu. Assertions read rows as text lists through row, texts and expand.
 */
package com.misazo.drivefare;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screens.registration.fragments.DepositAccountFragment;
import com.misazo.drivefare.screens.registration.fragments.VehicleInformationFragment;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32-J37: the back office screens, opened from the drawer's back office item. */
public class BackOfficeJobsTest extends ApprovedDriverTest {
    /**
     * One client serves every post of a test; BackendServer is reached on localhost at its PORT.
     */
    final OkHttpClient http = new OkHttpClient();
    DrawerActivity activity;

    /** Posts JSON at the backend stand-in as the signed-in driver. */
    void post(String path, String json) throws IOException {
        // The bearer token is the signed-in driver's token id, so the trips and the bank account
        // are recorded for the same driver the app shows.
        Request request = new Request.Builder().url("https://localhost:" + BackendServer.PORT + "/api/v1/" + path)
                .header("Authorization", "Bearer " + DataServiceImpl.getInstance().getToken().getId())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = http.newCall(request).execute()) {
            // A failed call fails the test at once, with the path and the response body as its
            // message; try-with-resources closes the response either way.
            assertTrue(path + ": " + r.body().string(), r.isSuccessful());
        }
    }

    /** The driver takes a seeded request and drives it: 3 miles (the fare's minimum) and a tip. */
    void driveTrip(int tripId, String tip) throws IOException {
        // The JSON is built by hand: every call shares this opening TripId field and closes the
        // object, either at once or after one more field.
        String id = "{\"TripId\":" + tripId;
        post("Trip/Accept", id + "}");
        post("Trip/DriverArrivedAtStart", id + "}");
        post("Trip/Start", id + "}");
        // 4828 metres is 3.0 miles (4828 / 1609.34), the distance the history row shows; the
        // earnings tests read a fare of $8.05 for it.
        post("Trip/End", id + ",\"DistanceMeters\":4828}");
        // The tip goes in as a raw JSON number, so "2" is a $2.00 additional amount and "0" none.
        post("Trip/SubmitDriverFinish", id + ",\"AdditionalAmount\":" + tip + "}");
    }

    void layout() {
        // Lays out the whole window from the decor view, so the drawer, menu and fragment all have
        // sizes before rows are read or clicked.
        layout(activity.getWindow().getDecorView());
    }

    /** Starts the drawer (once), expands back office and taps the sub item; returns the screen's list when it has loaded. */
    RecyclerView open(int title) {
        // activity is null at the start of each test, so only the first open starts the drawer; a
        // second open, as in the empty messages test, reuses it and the already expanded back
        // office item.
        if (activity == null) {
            activity = openDrawer(null);
            awaitLiveChecks();      // a late answer would put the map back in place of the screen opened here
            layout();
            RecyclerView menu = activity.findViewById(R.id.recyclerMenu);
            // The fourth menu row is the back office item; one click expands its sub menu.
            menu.getChildAt(3).performClick();
            layout();
        }
        RecyclerView menu = activity.findViewById(R.id.recyclerMenu);
        // The sub item is found by its title text inside the back office row's sub menu, so the
        // order of sub items does not matter.
        row(menu.getChildAt(3).findViewById(R.id.recyclerSubMenu), activity.getString(title)).performClick();
        return loaded();
    }

    /** The shown screen's list once it has rows or its empty message. */
    RecyclerView loaded() {
        // A one-element array lets the polled lambda hand the found list back out.
        final View[] list = new View[1];
        waitUntil("the screen's list", () -> {
            layout();
            // until the menu's screen replaces the one before, the shown screen may have no list yet
            list[0] = screen().getView() == null ? null : screen().getView().findViewById(R.id.recyclerView);
            // A loaded list has at least one row or shows one of the two empty messages, which the
            // earnings and history screens show when nothing was driven.
            return list[0] != null && (((RecyclerView) list[0]).getChildCount() > 0 || texts(screen().getView()).contains(activity.getString(R.string.no_earnings))
                    || texts(screen().getView()).contains(activity.getString(R.string.no_history)));
        });
        return (RecyclerView) list[0];
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row of the list that shows the text. */
    static View row(View list, String text) {
        // Only direct children are searched, and texts covers each child's whole subtree, so the
        // first child whose texts include the string wins.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        // The error lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps an expandable header: the ripple layout hands the tap to the header it wraps. */
    void expand(View header) {
        ((MaterialRippleLayout) header.findViewById(R.id.rippleLayout)).getChildView().performClick();
        // Laid out again so the rows the header reveals are children before they are read.
        layout();
    }

    @Test
    public void earningsAreGroupedByDateUnderASummaryRow() throws Exception {
        // Two trips on the same day: the first tipped $2, the second not.
        driveTrip(1001, "2");
        driveTrip(1002, "0");
        RecyclerView list = open(R.string.earnings);
        // Both trips fall under one collapsed date group, so the list holds a single row.
        assertEquals(1, list.getChildCount());
        // The group's first text is the date label starting with today, and its second is the trip
        // count, 2.
        assertTrue(texts(list).toString(), texts(list).get(0).startsWith(activity.getString(R.string.today) + " - ") && texts(list).get(1).equals("2"));
        expand(list.getChildAt(0));
        List<String> rows = texts(list);
        // the summary row totals both trips ($8.05 fare each, one $2 tip), then one row a trip
        assertEquals(Arrays.asList("$16.10", "$2.00", "$0.00", "$18.10"), rows.subList(2, 6));
        // Each trip row shows its own total: trip 1001 is the $8.05 fare plus the $2 tip, $10.05.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("PF5001", "Fare", "$10.05", "PF5002")));
        // The total text count pins the expanded layout: an extra or missing field in any row
        // changes it.
        assertEquals(20, rows.size());
    }

    @Test
    public void withoutTripsEarningsAndHistoryShowTheirEmptyMessages() {
        open(R.string.earnings);
        assertTrue(texts(screen().getView()).contains(activity.getString(R.string.no_earnings)));
        open(R.string.history);
        assertTrue(texts(screen().getView()).contains(activity.getString(R.string.no_history)));
    }

    @Test
    public void allTimeUsageShowsFourHeadersWithTheirRows() throws Exception {
        driveTrip(1001, "2");
        RecyclerView list = open(R.string.all_time_usage);
        // Before expanding, each of the four headers shows a count, a label and an amount: one
        // fare of $8.05, one $2.00 tip, and nothing for clients or referrals.
        assertEquals(Arrays.asList("0", "Clients", "$0.00", "0", "Passenger referrals", "$0.00", "1", "Fares", "$8.05", "1", "Tips", "$2.00"), texts(list));
        expand(row(list, activity.getString(R.string.tips)));
        // Four headers of three texts fill indexes 0 to 11, so the first row under the expanded
        // Tips header starts at 12.
        assertEquals(Arrays.asList("PF5001", "1 " + activity.getString(R.string.trips), "$2.00"), texts(list).subList(12, 15));
    }

    @Test
    public void historyListsThePastTrips() throws Exception {
        driveTrip(1001, "2");
        RecyclerView list = open(R.string.history);
        // Index 0 is skipped; the fare is $8.05 plus the $2 tip, and 4828 metres show as 3.0
        // miles.
        assertEquals(Arrays.asList("Fare", "$10.05", "333 Post St, San Francisco, CA 94108", "2 Marina Blvd, San Francisco, CA 94123", "3.0 miles"),
                texts(list).subList(1, 6));
    }

    @Test
    public void vehiclesMakeOneActiveAndAddOne() throws Exception {
        // A second car for the same driver, so the list has two vehicles to choose between;
        // approve runs after it and before the screen opens.
        await(new VehicleService(null).createCar("7DRV101", 212019));
        BackendServer.approve(EMAIL);
        RecyclerView list = open(R.string.vehicles);
        assertEquals(Arrays.asList("2020 Toyota Camry", "7ABC123", "2019 Honda Accord", "7DRV101", "Add a vehicle"), texts(list));
        View honda = row(list, "2019 Honda Accord");
        // The Accord starts inactive, so the tap below is what makes it active.
        assertEquals(View.INVISIBLE, honda.findViewById(R.id.imgActive).getVisibility());
        honda.findViewById(R.id.ripple).performClick();
        // The held list is checked again after each layout, since the screen reloads it after the
        // tap.
        waitUntil("the list reloaded with the Accord active", () -> {
            layout();
            return row(list, "2019 Honda Accord").findViewById(R.id.imgActive).getVisibility() == View.VISIBLE;
        });
        // Only one vehicle is active at a time: the Camry has lost its mark.
        assertEquals(View.INVISIBLE, row(list, "2020 Toyota Camry").findViewById(R.id.imgActive).getVisibility());
        // The last row is the add vehicle entry; it opens the vehicle checklist in the same
        // container.
        list.getChildAt(list.getChildCount() - 1).performClick();
        RecyclerView checklist = loaded();
        // Each of the four checklist rows gives its title and an empty second text.
        assertEquals(Arrays.asList("Vehicle information", "", "Vehicle registration", "", "Vehicle insurance", "", "Vehicle inspection", ""), texts(checklist));
        row(checklist, activity.getString(R.string.vehicle_information)).performClick();
        // Idling the main looper runs the fragment transaction before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(screen()), screen() instanceof VehicleInformationFragment);
    }

    @Test
    public void aVehicleIsDeletedByLongPressOnlyWhileAnotherRemains() throws Exception {
        await(new VehicleService(null).createCar("7DRV101", 212019));
        BackendServer.approve(EMAIL);
        RecyclerView list = open(R.string.vehicles);
        // Deleting is reached only by a long press on the row's ripple view.
        row(list, "2019 Honda Accord").findViewById(R.id.ripple).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by its tag, the YesNoDialog class name.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(YesNoDialog.class.getName());
        dialog.getDialog().findViewById(R.id.btnYes).performClick();
        // After yes, the list is reloaded with only the Camry and the add entry left.
        waitUntil("the list without the Accord", () -> {
            layout();
            return texts(list).equals(Arrays.asList("2020 Toyota Camry", "7ABC123", "Add a vehicle"));
        });
        // the last vehicle can't be deleted: a long press asks nothing
        dialog.dismiss();
        // The old dialog is dismissed and the looper idled first, so the null check below cannot
        // find it under the same tag.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "2020 Toyota Camry").findViewById(R.id.ripple).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog was added, so a long press on the only vehicle left asks nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(YesNoDialog.class.getName()));
    }

    @Test
    public void bankingShowsTheAccountOnFileAndLinksANewOne() throws Exception {
        // The account is posted straight to the backend before the screen opens.
        post("DriverRegistration/ActivateBankAccount", "{\"BankName\":\"Bay Bank\",\"AccountHolderName\":\"Dana Driver\",\"RoutingNumber\":\"011000015\","
                + "\"AccountNumber\":\"000123456789\",\"TaxId\":\"123456789\"}");
        RecyclerView list = open(R.string.banking);
        // The account row shows the holder and the last four digits of 000123456789.
        assertEquals(Arrays.asList("Dana Driver *6789", "Link a new bank account"), texts(list));
        // The second row, linking a new account, is clicked through its ripple view.
        list.getChildAt(1).findViewById(R.id.ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(screen()), screen() instanceof DepositAccountFragment);
    }

    @Test
    public void ratesShowACardPerVehicleTypeAndAreStored() {
        RecyclerView list = open(R.string.rates);
        // Four rate cards, one for each vehicle type.
        assertEquals(4, list.getChildCount());
        // the fourth type (Fare+, peak pricing) moves up to second place
        List<String> first = texts(list.getChildAt(0)), second = texts(list.getChildAt(1));
        // Indexes 0, 3, 6, 9, 11, 12 and 13 of the first card's texts are its title and six
        // amounts; the texts between them are not checked.
        assertEquals(Arrays.asList("Standard", "$2.20", "$0.22", "$1.15", "$1.55", "$6.50", "$5.00"), Arrays.asList(first.get(0), first.get(3), first.get(6), first.get(9), first.get(11), first.get(12), first.get(13)));
        assertEquals("SUV", second.get(0));
        // Index 2 of getCompoundDrawables is the right-hand drawable: the first card has none, the
        // second has one.
        assertEquals(null, ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) list.getChildAt(1).findViewById(R.id.txtTitle)).getCompoundDrawables()[2]);
        List<String> stored = new ArrayList<>();
        // The rates are also written to the local database's RatesTable; each VehicleType value is
        // read in query order.
        try (Cursor c = DataServiceImpl.getInstance().getDatabase().rawQuery("select VehicleType from RatesTable", null)) {
            while (c.moveToNext()) stored.add(c.getString(0));
        }
        // The table holds types 1 to 4 in that order.
        assertEquals(Arrays.asList("1", "2", "3", "4"), stored);
    }
}
