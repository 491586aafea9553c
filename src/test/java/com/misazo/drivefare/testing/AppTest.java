package com.misazo.drivefare.testing;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.GPSService;
import com.misazo.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs on this machine for each test, fresh from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The one GPS service that gets every fix of a test, as Play services calls the one the app runs. */
    private static GPSService gps;

    @Before
    public void startBackend() throws Exception {
        gps = null;
        BackendServer.start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        // butterknife re-enables clicks (a static flag) by a post to the main looper: let it run before the next test.
        advance(1000);
        BackendServer.stop();
    }

    /** Runs the main looper (and the app's network threads) until the condition holds, or fails after 30 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        waitUntil(what, 30000, condition);
    }

    public static void waitUntil(String what, long millis, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Hands a fix to the app's GPS service, as Play services would, and waits until the app has it. */
    protected static Location gpsFix(double lat, double lon) {
        return gpsFix(fix(lat, lon));
    }

    /** A fix as Play services gives it: where, how accurate, when. */
    protected static Location fix(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    protected static Location gpsFix(Location location) {
        if (gps == null) gps = Robolectric.setupService(GPSService.class);
        gps.onLocationChanged(location);
        waitUntil("the GPS fix", () -> GPSManager.getInstance().getLastLocation() == location);
        return location;
    }

    /** Lays the view out at a phone's size, so lists show their rows. */
    protected static void layout(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays the screen out as a phone would. */
    protected static void layout(android.app.Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Lets app time pass on the main looper (timers, countdowns). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs one of the app's observables to its end, idling the main looper meanwhile; returns what it emitted. */
    public static <T> List<T> await(Observable<T> observable) {
        final List<T> items = new ArrayList<>();
        final Throwable[] error = new Throwable[1];
        final boolean[] done = {false};
        observable.subscribe(items::add, e -> { error[0] = e; done[0] = true; }, () -> done[0] = true);
        waitUntil("the app's call", () -> done[0]);
        if (error[0] != null) throw new AssertionError(error[0]);
        return items;
    }

    /** The newest start of the service among those the app asked the host for since the last call (Robolectric only records them). */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) found = i;
        return found;
    }
}
