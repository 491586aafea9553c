/*
 * Base for tests that begin on DrawerActivity as an approved, logged-in driver. Before each test
 * it waits for the app's database, resets the shared insurance and pending intent, then creates
 * the account, gets a token, adds a car, uploads a profile image and approves the driver on the
 * backend. openDrawer keeps the activity controller so the after-hook can pause, stop and destroy
 * the screen; awaitLiveChecks, content and texts let subclasses wait for the screen's live checks
 * and read what it shows.
 */
package com.misazo.drivefare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.testing.AppTest;
import com.misazo.drivefare.service.LocationSender;
import com.misazo.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Job tests that start at DrawerActivity with an approved driver, logged in through the app's own LoginService. */
public abstract class ApprovedDriverTest extends AppTest {
    protected static final String EMAIL = "dana.driver@example.com";
    protected ActivityController<DrawerActivity> controller;

    @Before
    public void approvedDriver() {
        // Everything after this goes through the data service instance, so its database is awaited
        // first.
        waitUntil("the app's database", () -> DataServiceImpl.getInstance().getDatabase() != null);
        DataServiceImpl.getInstance().setCurrentInsurance(new OffDutyInsurance());
        // The pending intent is static, so it is cleared here; a value left by an earlier test
        // would otherwise reach the drawer this test opens.
        DrawerActivity.pendingIntent = null;
        await(new DriverRegistrationService(null).createAccount(new DriverCreateAccount.Builder().firstName("Dana").lastName("Driver")
                .email(EMAIL).phone("4155550199").password("secret1").build()));
        await(new LoginService(EMAIL, "secret1").getToken(null));
        await(new VehicleService(null).createCar("7ABC123", 112020));
        await(new DriverProfileService(null).uploadProfileImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        BackendServer.approve(EMAIL);
    }

    @After
    public void closeScreen() {
        // Null when the test never called openDrawer, and then there is nothing to tear down.
        if (controller != null) controller.pause().stop().destroy();
    }

    protected DrawerActivity openDrawer(Intent intent) {
        controller = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The main screen's two live checks (DriverMapFragment.onResume, showMapFragment) answer through setLiveMode, which
     * starts LocationSender as onResume did: act after both, or a late answer turns the toolbar back off or the map
     * replaces the screen just opened.
     */
    protected static void awaitLiveChecks() {
        // A one-element array lets the lambda change the count, and the count carries over between
        // polls because each poll takes the queued service starts off the queue.
        int[] starts = {0};
        waitUntil("the screen's live checks", () -> {
            // Drains every queued service start on each poll; starts of other services and intents
            // without a component are not counted.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(LocationSender.class.getName())) starts[0]++;
            // Three starts are one from onResume and one from each live check; after onResume and
            // one check the count is 2 and the wait goes on.
            return starts[0] >= 3;
        });
    }

    /** The screen the drawer shows. */
    protected static android.support.v4.app.Fragment content(DrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The texts of the shown text views under the view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone yields nothing, and its children are skipped with it.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Children are visited in index order after the view itself, so the texts come out in
        // depth-first layout order.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
