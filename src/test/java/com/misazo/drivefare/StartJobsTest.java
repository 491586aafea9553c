/*
 * Robolectric tests of application start-up and the splash screen. splashRoutesTo grants the
 * splash's four permissions, builds SplashActivity, checks that GPSService was started, waits for
 * the splash to finish and returns the activity it started. Tests change what is stored beforehand
 * to steer the splash: nothing leads to login, a login token for an unapproved driver leads to
 * registration, and an approved driver leads to the drawer. Other tests check the database tables
 * and API settings after start-up, and the dialog the splash shows when permissions are denied.
 */
package com.misazo.drivefare;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.GcmTokenDao;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.activities.SplashActivity;
import com.misazo.drivefare.application.DriverApplication;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.drivefare.testing.AppTest;
import com.misazo.gpsservice.GPSService;
import com.misazo.logservice.LogService;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 app start and J02 splash. */
public class StartJobsTest extends AppTest {
    static final String EMAIL = "sam.start@example.com";
    /**
     * Order matters: the denial test compares this array to the requested one position by position
     * and aligns its grant results with it.
     */
    static final String[] SPLASH_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A driver signed up at the backend and logged in through the app's own service (the token is stored). */
    static void signedUpAndLoggedIn(String email) {
        // The account is created at the backend, then logged in through LoginService so the app
        // stores a token the splash can find.
        await(new DriverRegistrationService(null).createAccount(new DriverCreateAccount.Builder()
                .firstName("Sam").lastName("Start").email(email).phone("4155550111").password("secret1").build()));
        await(new LoginService(email, "secret1").getToken(null));
    }

    static Intent splashRoutesTo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setting up the splash must already have started the GPS service.
        assertNotNull(startedService(GPSService.class));
        waitUntil("the splash to move on", splash::isFinishing);
        // Read only after the splash is finishing, so the routing has happened.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void appStartsWithDatabaseSettingsAndLogManager() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DriverApplication);
        // the log manager opens its database, then starts its uploader
        Intent[] log = {null};
        // The assignment inside the lambda keeps the uploader's intent for the checks below.
        waitUntil("the log uploader", () -> (log[0] = startedService(LogService.class)) != null);
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table in the app database.
        try (Cursor c = DataServiceImpl.getInstance().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // Extra tables are allowed; on failure the message shows the tables found.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("AccessTokenTable", "GcmTable", "CurrentUserTable", "AvailableRequestTable", "TripGPSTable")));
        assertEquals("https://" + app.getString(R.string.base_api) + "/", DataServiceImpl.getInstance().getSettings().getBaseApi());
        assertEquals("https://localhost:8443/api/v1/Log", log[0].getStringExtra("apiForLog"));
    }

    @Test
    public void splashWithoutTokenGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), splashRoutesTo().getComponent().getClassName());
    }

    /** J02: the driver leaves the splash before it moves on and comes back: it still moves on. */
    @Test
    public void splashLeftAndResumedStillMovesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
        // Pausing and resuming right after setup must not stop the routing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().resume().get();
        waitUntil("the splash to move on", splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashDenialAsksAgainOnOkAndClosesOnCancel() {
        // No permissions are granted here, so the splash has to request them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(154, asked.requestCode);
        assertArrayEquals(SPLASH_PERMISSIONS, asked.requestedPermissions);
        // The two location permissions are denied and the two storage permissions are granted.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(154, SPLASH_PERMISSIONS, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cleared so that only what the button tap does is checked.
        shadowOf(splash).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        // OK asks again with the same request code, and the splash stays open.
        assertEquals(154, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertTrue(!splash.isFinishing());
        splash.onRequestPermissionsResult(154, SPLASH_PERMISSIONS, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithTokenOfUnapprovedDriverGoesToChecklist() {
        signedUpAndLoggedIn(EMAIL);
        assertEquals(RegistrationActivity.class.getName(), splashRoutesTo().getComponent().getClassName());
    }

    @Test
    public void splashWithTokenOfApprovedDriverSendsGcmTokenAndGoesToMainScreen() {
        // the GCM token stored by an earlier run, read at start-up
        new GcmTokenDao().saveToken(DataServiceImpl.getInstance().getDatabase(), "gcm-key-1");
        waitUntil("the stored state", () -> "gcm-key-1".equals(DataServiceImpl.getService().getGcmToken()));
        signedUpAndLoggedIn(EMAIL);
        // Approval at the backend decides the route to the drawer.
        BackendServer.approve(EMAIL);
        Intent next = splashRoutesTo();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        // Only these two flags are masked out and compared; other flags may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Start-up must also send the stored GCM token to the backend for this account.
        waitUntil("the GCM token at the backend", () -> "gcm-key-1".equals(BackendServer.pushKey(EMAIL)));
    }
}
