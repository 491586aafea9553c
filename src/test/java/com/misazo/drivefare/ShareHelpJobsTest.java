/*
 * Robolectric tests of the share, help, version and debug-log screens reached from an approved
 * driver's drawer. Tests open the drawer, wait for the driver's profile, then tap list rows found
 * by their visible text. They check the intents the activity starts, the row texts each screen
 * shows, and values read back from BackendServer. The row helpers lay the activity out before and
 * after each tap so RecyclerView rows exist when they are searched.
 */
package com.misazo.drivefare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.logservice.LogManager;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J38-J43 and J47: share, help and the debug log viewer, from the drawer of an approved driver. */
public class ShareHelpJobsTest extends ApprovedDriverTest {

    /** Taps the row of the list that shows this text. */
    static void tapRow(Activity activity, int list, int title) {
        // Lays out first, since RecyclerView rows are only created during layout.
        layout(activity);
        tapRow(activity, (ViewGroup) activity.findViewById(list), activity.getString(title));
    }

    static void tapRow(Activity activity, ViewGroup rows, String text) {
        // Clicks the first child whose texts contain the string, so a shorter title that also
        // appears inside another row's text would match that row.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                // The condition already holds, so this only runs waitUntil's own waiting once
                // before the screen is laid out again.
                waitUntil("the screen", () -> true);
                layout(activity);
                return;
            }
        // Fails with every text of the list so the missing title is easy to spot.
        fail("no row " + text + " in " + texts(rows));
    }

    /** The drawer screen of the approved driver, with the driver's profile loaded. */
    DrawerActivity drawer() {
        DrawerActivity activity = openDrawer(null);
        // The profile loads after the drawer opens, and the share and help tests read it.
        waitUntil("the driver's profile", () -> activity.getDriverProfile() != null);
        return activity;
    }

    /** Puts an app on the phone that answers this intent (Robolectric's phone has none). */
    static void installAppFor(Activity activity, Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.other";
        app.activityInfo.name = "com.example.other.Main";
        // After this the shadow package manager resolves the intent to that app, so starting it
        // can succeed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** The drawer's help screen. */
    DrawerActivity help() {
        DrawerActivity activity = drawer();
        tapRow(activity, R.id.recyclerMenu, R.string.help);
        return activity;
    }

    @Test
    public void shareSendsTheDriversReferralIdBySms() {
        DrawerActivity activity = drawer();
        tapRow(activity, R.id.recyclerMenu, R.string.share);
        String fareId = activity.getDriverProfile().getFareID();
        // The FareId is cut out of the backend's account JSON and must match the profile's.
        assertEquals(BackendServer.account(EMAIL).replaceFirst(".*\"FareId\":\"([^\"]+)\".*", "$1"), fareId);
        assertEquals(fareId, ((TextView) activity.findViewById(R.id.txtFareID)).getText().toString());
        // no SMS app on the phone: nothing starts
        activity.findViewById(R.id.btnSms).performClick();
        // With nothing installed to answer the SMS intent, the tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The app registered for ACTION_VIEW on an "sms" URI with an empty number.
        installAppFor(activity, new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null)));
        // Time is moved on before the second tap.
        advance(100);
        activity.findViewById(R.id.btnSms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        // The body is the smsBody string formatted with the fare id.
        assertEquals(activity.getString(R.string.smsBody, fareId), sms.getStringExtra("sms_body"));
        assertTrue(sms.getStringExtra("sms_body").contains(fareId));
    }

    @Test
    public void helpListsItsFiveSections() {
        DrawerActivity activity = help();
        View list = activity.findViewById(R.id.recyclerHelpList);
        // The titles must match in this exact order and count: five rows.
        assertEquals(Arrays.asList(activity.getString(R.string.submitIssue), activity.getString(R.string.information),
                activity.getString(R.string.insuranceAccord), activity.getString(R.string.appOverview), activity.getString(R.string.version)), texts(list));
    }

    @Test
    public void submitIssueOpensTheWebRequestFormAndReturnsToHelp() {
        DrawerActivity activity = help();
        tapRow(activity, R.id.recyclerHelpList, R.string.submitIssue);
        // The page is opened for a result, so the result delivered later brings the help list
        // back.
        ShadowActivity.IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, web.intent.getAction());
        assertEquals("https://helpdesk.example/hc/en-us/requests/new", web.intent.getDataString());
        // the hidden in-app form stays hidden
        assertFalse(texts(activity.findViewById(R.id.fragment_container)).contains(activity.getString(R.string.submitIssue)));
        // Even a cancelled result must lead back to the help list.
        shadowOf(activity).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        waitUntil("back at help", () -> activity.findViewById(R.id.recyclerHelpList) != null);
    }

    @Test
    public void informationOpensTheHelpCentre() {
        DrawerActivity activity = help();
        tapRow(activity, R.id.recyclerHelpList, R.string.information);
        ShadowActivity.IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, web.intent.getAction());
        assertEquals("https://helpdesk.example/hc/en-us", web.intent.getDataString());
        shadowOf(activity).receiveResult(web.intent, Activity.RESULT_OK, null);
        waitUntil("back at help", () -> activity.findViewById(R.id.recyclerHelpList) != null);
    }

    @Test
    public void insuranceAccordHandsThePdfToAViewer() throws Exception {
        DrawerActivity activity = help();
        tapRow(activity, R.id.recyclerHelpList, R.string.insuranceAccord);
        ShadowActivity.IntentForResult viewer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, viewer.intent.getAction());
        assertEquals("application/pdf", viewer.intent.getType());
        File pdf = new File(viewer.intent.getData().getPath());
        // The asset is copied into the external cache directory under its own name before being
        // handed to the viewer.
        assertEquals(new File(activity.getExternalCacheDir(), "insuranceAccord.pdf"), pdf);
        // The buffer is sized to the copied file; the asset must fill it exactly and then end, so
        // the two are the same length.
        byte[] asset = new byte[(int) pdf.length()];
        try (InputStream in = activity.getAssets().open("insuranceAccord.pdf")) {
            assertEquals(asset.length, in.read(asset));
            assertEquals(-1, in.read());
        }
        assertArrayEquals(asset, Files.readAllBytes(pdf.toPath()));
        // A PDF starts with the ASCII bytes "%PDF".
        assertEquals("%PDF", new String(asset, 0, 4, "US-ASCII"));
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        waitUntil("back at help", () -> activity.findViewById(R.id.recyclerHelpList) != null);
    }

    @Test
    public void versionShowsAppAndDeviceInfo() throws Exception {
        DrawerActivity activity = help();
        tapRow(activity, R.id.recyclerHelpList, R.string.version);
        PackageInfo pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Rows alternate label and value: seven pairs, built from the package info and Build
        // fields.
        assertEquals(Arrays.asList(activity.getString(R.string.app_name_label), activity.getString(R.string.app_name),
                activity.getString(R.string.app_version_label), pkg.versionName,
                activity.getString(R.string.build_number_label), String.valueOf(pkg.versionCode),
                activity.getString(R.string.device_os_label), "Android",
                activity.getString(R.string.device_os_version_label), Build.VERSION.RELEASE,
                activity.getString(R.string.device_manufacturer_label), Build.MANUFACTURER,
                activity.getString(R.string.device_model_label), Build.MODEL), texts(activity.findViewById(R.id.recyclerView)));
    }

    @Test
    public void debugLogViewerIsOffInTheMenuButItsDialogShowsTheRows() {
        DrawerActivity activity = drawer();
        Menu menu = new RoboMenu(activity);
        // The activity fills a fresh RoboMenu, and the debug item must be absent from it.
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_debug));
        // as action_debug would open it, once the driver's id is in
        waitUntil("the driver's id", () -> activity.getDriverId() != null);
        LogManager.getManager().setLimit(1001L);
        // Shown under DrawerActivity's class name as its tag, which is how it is found next.
        LogManager.getManager().createLogWithTags(activity.getDriverId(), null).show(activity.getSupportFragmentManager(), DrawerActivity.class.getName());
        waitUntil("the dialog", () -> activity.getSupportFragmentManager().findFragmentByTag(DrawerActivity.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DrawerActivity.class.getName());
        View root = dialog.getDialog().getWindow().getDecorView();
        // The dialog's own view tree is laid out so its recycler creates rows.
        layout(root);
        List<String> rows = texts(root.findViewById(R.id.recyclerDebug));
        // Twenty texts are ten label/value pairs. The first pair is the app name; the last three
        // are driver id, an empty passenger id and trip id "1001".
        assertEquals(20, rows.size());
        assertEquals(Arrays.asList(activity.getString(R.string.app_name_label), activity.getString(R.string.app_name)), rows.subList(0, 2));
        assertEquals(Arrays.asList(activity.getString(R.string.driver_id_label), activity.getDriverId(),
                activity.getString(R.string.passenger_id_label), "", activity.getString(R.string.trip_id_label), "1001"), rows.subList(14, 20));
    }
}
