/*
 * Tests the profile and settings screens an approved driver reaches from the drawer. The profile
 * tests edit and save the name and phone, and check when Save and Cancel appear. The settings test
 * stores the navigation app and the accepted vehicle types of the active car. Each test opens
 * DrawerActivity, taps through to a screen and types as a user would. It then checks both the
 * views and what the stub backend holds, waiting with waitUntil for answers that come
 * asynchronously. Row taps and app installs come from ShareHelpJobsTest's helpers.
 */
package com.misazo.drivefare;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.dataservice.services.DriverConfigService;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.drivefare.helpers.NavigationIntentFactory;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.misazo.drivefare.ShareHelpJobsTest.installAppFor;
import static com.misazo.drivefare.ShareHelpJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44 profile and J45 settings, from the drawer of an approved driver. */
public class ProfileSettingsJobsTest extends ApprovedDriverTest {

    DrawerActivity drawer() {
        DrawerActivity activity = openDrawer(null);
        // Later steps read the profile fields, so the drawer must first have loaded the profile
        // from the backend.
        waitUntil("the driver's profile", () -> activity.getDriverProfile() != null);
        return activity;
    }

    /** The profile screen, opened by tapping the drawer's header. */
    DrawerActivity profile() {
        DrawerActivity activity = drawer();
        activity.findViewById(R.id.navHeader).performClick();
        // The edit fields exist only once the profile screen's views are in place.
        waitUntil("the profile", () -> activity.findViewById(R.id.editFirstName) != null);
        layout(activity);
        return activity;
    }

    static String text(DrawerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clears the field and types the text key by key. */
    static void type(DrawerActivity activity, int id, String text) {
        // Appending one character at a time fires the field's text watchers on each key, as typing
        // does. For example, 4155550142 shows as (415) 555-0142.
        EditText field = (EditText) activity.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    /**
     * The edit controls count as shown only if both buttons are visible.
     */
    static boolean saveShown(DrawerActivity activity) {
        return activity.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.btnCancel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void profileIsEditedAndSaved() {
        DrawerActivity activity = profile();
        assertEquals("Dana", text(activity, R.id.editFirstName));
        assertEquals("Driver", text(activity, R.id.editLastName));
        assertEquals(activity.getDriverId(), text(activity, R.id.txtFareID));
        assertEquals(EMAIL, text(activity, R.id.editEmail));
        // The email is shown but cannot be edited.
        assertFalse(activity.findViewById(R.id.editEmail).isEnabled());
        assertEquals("(415) 555-0199", text(activity, R.id.editPhone));
        assertFalse(saveShown(activity));

        type(activity, R.id.editFirstName, "Danielle");
        type(activity, R.id.editPhone, "4155550142");
        assertEquals("(415) 555-0142", text(activity, R.id.editPhone));
        assertTrue(saveShown(activity));
        activity.findViewById(R.id.btnSave).performClick();
        // The backend stores the phone as bare digits while the field shows it formatted.
        waitUntil("the saved profile", () -> BackendServer.account(EMAIL).contains("\"FirstName\":\"Danielle\""));
        assertTrue(BackendServer.account(EMAIL).contains("\"PhoneNumber\":\"4155550142\""));
        waitUntil("the reloaded profile", () -> "Danielle".equals(activity.getDriverProfile().getFirstName()));
        assertEquals("Danielle", text(activity, R.id.editFirstName));
        assertFalse(saveShown(activity));
    }

    @Test
    public void profileFieldChecksCancelAndRefusedSave() {
        DrawerActivity activity = profile();
        // a change of case only, or a phone number not yet complete, is no change
        type(activity, R.id.editFirstName, "DANA");
        type(activity, R.id.editPhone, "415555");
        assertFalse(saveShown(activity));
        type(activity, R.id.editLastName, "Drover");
        assertTrue(saveShown(activity));
        // Cancel puts back the loaded values and hides the buttons.
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals("Driver", text(activity, R.id.editLastName));
        assertEquals("(415) 555-0199", text(activity, R.id.editPhone));
        assertFalse(saveShown(activity));

        // the backend refuses a short phone number: nothing changes there, the typed text stays
        type(activity, R.id.editLastName, "Drover");
        type(activity, R.id.editPhone, "415555");
        activity.findViewById(R.id.btnSave).performClick();
        // The refresh indicator stopping is the sign that the save's answer came back.
        waitUntil("the refusal", () -> !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.layoutRefresh)).isRefreshing());
        assertTrue(BackendServer.account(EMAIL).contains("\"LastName\":\"Driver\""));
        assertEquals("Drover", text(activity, R.id.editLastName));
        assertTrue(saveShown(activity));
    }

    /** The types the backend has accepted for the car, read through the app's service. */
    static List<Integer> accepted(int carId) {
        List<Integer> types = new ArrayList<>();
        // Keeps the type numbers of the accepted entries in the order the service returns them;
        // the result is empty if none are accepted.
        for (VehicleTypeAcceptance a : await(new DriverConfigService(null).getVehicleTypeAcceptance(carId)).get(0))
            if (a.isAccepted()) types.add(a.getVehicleTypeInt());
        return types;
    }

    @Test
    public void settingsStoreTheNavigationAppAndTheAcceptedVehicleTypes() {
        // a Lexus RX (Elite+) qualifies for all four types; it becomes the active car
        int carId = await(new VehicleService(null).createCar("8LUX001", 322020)).get(0).getVehicleID();
        BackendServer.approve(EMAIL);
        await(new VehicleService(null).setActiveVehicle(carId));
        DrawerActivity activity = drawer();
        tapRow(activity, R.id.recyclerMenu, R.string.settings);
        // The settings list is the first RecyclerView found depth-first under the fragment
        // container.
        ViewGroup prefs = (ViewGroup) ((RecyclerView) findList(activity.findViewById(R.id.fragment_container)));
        // In-app navigation is the default before any choice is made.
        assertTrue(AppPreferences.getInstance().isInAppNav());

        tapRow(activity, prefs, "Navigation app");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second choice, stored under the enable_out_app_nav key as the
        // google_map string.
        choice.getListView().performItemClick(null, 1, 1);
        waitUntil("the choice", () -> !choice.isShowing());
        assertEquals(activity.getString(R.string.google_map), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.enable_out_app_nav), null));
        layout(activity);
        assertTrue(texts(prefs).contains(activity.getString(R.string.google_map)));
        // the trip reads it: out-of-app navigation through Google Maps
        assertFalse(AppPreferences.getInstance().isInAppNav());
        Location pickup = fix(37.788, -122.4075);
        // Registers an app for this intent so that resolving the navigation intent finds a
        // handler.
        installAppFor(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=37.788,-122.4075")).setPackage("com.google.android.apps.maps"));
        // The pickup's coordinates go into the navigation URI, and the intent is started on the
        // activity.
        new NavigationIntentFactory(activity).buildNavigationIntent(pickup);
        assertEquals("google.navigation:q=37.788,-122.4075", shadowOf(activity).getNextStartedActivity().getDataString());

        tapRow(activity, prefs, "Accepted vehicle types");
        // More than four texts means the type rows have loaded, not only the dialog's own labels.
        waitUntil("the vehicle types", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 4);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView types = dialog.findViewById(R.id.recyclerTypes);
        List<String> names = Arrays.asList(activity.getString(R.string.standard_name), activity.getString(R.string.premium_name),
                activity.getString(R.string.premium_suv_name), activity.getString(R.string.suv_name));
        // Empty texts are dropped, so only the four type names remain, in display order.
        assertEquals(names, texts(types).stream().filter(t -> !t.isEmpty()).collect(Collectors.toList()));
        // none accepted: Save refuses and the dialog stays
        for (String name : names) tapRow(activity, types, name);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.please_select_one_vehicle), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The refused save left the backend's acceptance unchanged at types 1 to 4.
        assertEquals(Arrays.asList(1, 2, 3, 4), accepted(carId));

        // Re-checking the first two rows makes the saved set types 1 and 2.
        tapRow(activity, types, activity.getString(R.string.standard_name));
        tapRow(activity, types, activity.getString(R.string.premium_name));
        dialog.findViewById(R.id.btnSave).performClick();
        waitUntil("the saved types", () -> accepted(carId).equals(Arrays.asList(1, 2)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Searches depth-first in child order, returning the root itself if it is a RecyclerView, else
     * the first one found, else null.
     */
    static View findList(View v) {
        if (v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
