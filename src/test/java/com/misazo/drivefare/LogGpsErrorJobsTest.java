/*
 * Tests log storage and upload, the GPS service's connection and fixes, and the prompts shown when
 * GPS is off or developer options are on, all against the stub backend. Each test drives the app's
 * own singletons (LogManager, GPSManager, the data service settings) and then acts as the host,
 * building the services and activities the app asked to start with Robolectric. Static state left
 * over from earlier tests in the same JVM, such as GPSService's dialog flag, is reset through
 * reflection before it matters. Answers that arrive off the main thread are awaited with
 * waitUntil, advance or a polling loop.
 */
package com.misazo.drivefare;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.services.LoginService;
import com.misazo.drivefare.screens.createAccount.CreateAccountActivity;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.testing.AppTest;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.GPSService;
import com.misazo.gpsservice.callback.GPSErrorReceiver;
import com.misazo.gpsservice.callback.LocationReceiver;
import com.misazo.gpsservice.errorHandling.AlertDialogNoGPSActivity;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.LogService;
import com.misazo.logservice.database.dao.LogDao;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.stubs.server.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.misazo.drivefare.AccountJobsTest.EMAIL;
import static com.misazo.drivefare.AccountJobsTest.classOf;
import static com.misazo.drivefare.AccountJobsTest.nextScreen;
import static com.misazo.drivefare.AccountJobsTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48 log upload, J49 GPS, J50 error dialogs. */
public class LogGpsErrorJobsTest extends AppTest {

    /**
     * One info entry and 25 warnings are logged. Only the warnings may be stored. They go up in
     * batches of at most 20, so at least two batches are sent. After upload the local table is
     * empty.
     */
    @Test
    public void loggedEntriesAreStoredAndUploadedInBatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] uploader = {null};
        // The one-element array lets the lambda store the intent, because a lambda can only
        // capture effectively final locals.
        waitUntil("the log manager", () -> (uploader[0] = startedService(LogService.class)) != null);
        signUp(EMAIL, null);
        LogManager.getManager().setTag(await(new LoginService(EMAIL, "secret1").getToken(null)).get(0).getId());
        LogDao logs = new LogDao();
        // Baseline of what the app logged before this test, so the checks below count only the 25
        // new entries.
        int before = logs.count(((LogManager) LogManager.getManager()).getDatabase());   // what the app logged so far
        ILogger logger = new ClassLogger(LogGpsErrorJobsTest.class);
        logger.info("below the level to send");
        for (int i = 0; i < 25; i++) logger.warn("entry " + i);
        // Real sleeps are used, not looper advances, with a 5 s deadline; if the inserts fall
        // short, the assertEquals below reports the count.
        long end = System.currentTimeMillis() + 5000;   // stored off the main thread: its looper stays still here
        while (logs.count(((LogManager) LogManager.getManager()).getDatabase()) < before + 25 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(before + 25, logs.count(((LogManager) LogManager.getManager()).getDatabase()));
        // the app started LogService; the host runs it
        Robolectric.buildService(LogService.class, uploader[0]).create().startCommand(0, 1);
        // Done once the backend has received every stored entry: the earlier ones plus the 25 new
        // ones.
        waitUntil("the uploads", () -> entries().size() == before + 25);
        for (String batch : BackendServer.logBatches()) assertTrue(new JSONObject(batch).getJSONArray("Entries").length() <= 20);
        String all = BackendServer.logBatches().toString();
        assertTrue(all.contains("entry 0") && all.contains("entry 24") && !all.contains("below the level"));
        assertEquals(0, logs.count(((LogManager) LogManager.getManager()).getDatabase()));
    }

    /**
     * Flattens the Entries array of every batch into one list, in batch order; with no batches it
     * is empty.
     */
    static List<Object> entries() throws Exception {
        List<Object> entries = new ArrayList<>();
        for (String batch : BackendServer.logBatches()) {
            org.json.JSONArray a = new JSONObject(batch).getJSONArray("Entries");
            for (int i = 0; i < a.length(); i++) entries.add(a.get(i));
        }
        return entries;
    }

    /** A fresh process: GPSService's static "no GPS dialog shown" flag starts false. */
    static void freshGpsState() throws Exception {
        // The field is private and static, so reflection sets it back to the value a fresh process
        // starts with.
        Field shown = GPSService.class.getDeclaredField("noGpsDialogShown");
        shown.setAccessible(true);
        shown.set(null, false);
    }

    /**
     * Registers one receiver for fixes and one for errors, collecting all callbacks in one list in
     * arrival order. It then checks that the connection failure comes first, and that a fix handed
     * to the service reaches the receiver and becomes GPSManager's last location.
     */
    @Test
    public void gpsServiceFailsToConnectAndAFixReachesReceiversAndLastLocation() throws Exception {
        freshGpsState();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final List<Object> received = new ArrayList<>();
        GPSManager.getInstance().registerLocationReceiver(app, new LocationReceiver() {
            @Override public void onLocationReceived(Location location) { received.add(location); }
        });
        GPSManager.getInstance().registerErrorReceiver(app, new GPSErrorReceiver() {
            @Override public void onError(Throwable t) { received.add(t); }
            @Override public void onConnectionFailed(ConnectionResult result) { received.add(result); }
            @Override public void onConnectionSuspended(int i) { received.add(i); }
            @Override public void onGpsDenied() { received.add("denied"); }
        });
        // Without this, get(0) below could be the stale Location rather than the connection
        // result.
        received.clear();   // the fix that GPSManager keeps from earlier
        // Both the interval and the fastest interval are 1000 ms; the interval comes back as the
        // locationInterval extra of the service intent.
        GPSManager.getInstance().startTrackingWithInterval(app, 1000L, 1000L);
        Intent start = startedService(GPSService.class);
        assertEquals(1000L, start.getLongExtra("locationInterval", 0));
        GPSService service = Robolectric.buildService(GPSService.class, start).create().startCommand(0, 1).get();
        // In the test host Play services cannot connect, so the failure callback is the first
        // thing to arrive.
        waitUntil("the connection failure", () -> !received.isEmpty());
        assertTrue(received.toString(), received.get(0) instanceof ConnectionResult);
        Location fix = new Location("fused");
        fix.setLatitude(37.77);
        fix.setLongitude(-122.42);
        // Stands in for the location provider by calling the service's listener directly.
        service.onLocationChanged(fix);
        waitUntil("the fix", () -> received.contains(fix));
        assertEquals(fix, GPSManager.getInstance().getLastLocation());
    }

    @Test
    public void gpsOffShowsTheTurnOnGpsPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built without an intent, so the service starts with no interval extras.
        GPSService service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1).get();
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Done after the service has started, so the flag is false again whatever the start did to
        // it.
        freshGpsState();                // as on a device, where Play services connects instead of failing
        service.onConnected(null);      // Play services' callback, which can't come here by itself
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogNoGPSActivity.class, classOf(prompt));
        AlertDialogNoGPSActivity activity = Robolectric.buildActivity(AlertDialogNoGPSActivity.class, prompt).setup().get();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_location_unavailable_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        advance(10);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    /**
     * With debug off and developer options on, opening CreateAccountActivity shows a dialog that
     * cannot be cancelled and signs out to LoginActivity. The positive button opens the developer
     * settings for a result. Coming back with the options off must raise no second dialog.
     */
    @Test
    public void developerOptionsWithDebugOffLockTheAppAndSignOut() throws Exception {
        // the settings as the code reads them, with debug off as in a release build (res keeps enable_debug true)
        Field enableDebug = DataServiceSettings.class.getDeclaredField("enableDebug");
        enableDebug.setAccessible(true);
        // The flag is set on the settings object that DataServiceImpl hands out, so the screen
        // reads false.
        enableDebug.set(DataServiceImpl.getInstance().getSettings(), false);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.turn_off_dev), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(LoginActivity.class, nextScreen(screen));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        // Started for a result so the screen is told when the driver comes back.
        Intent developerSettings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, developerSettings.getAction());
        // the driver turns developer options off and comes back: no lock any more
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        // Result code 0 is RESULT_CANCELED, with no data.
        shadowOf(screen).receiveResult(developerSettings, 0, null);
        // The latest dialog is still the first one, so no new lock was raised on return.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
