package com.misazo.drivefare.testing;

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

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs on this machine for each test, fresh from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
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
        long end = System.currentTimeMillis() + 30000;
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
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        Robolectric.setupService(GPSService.class).onLocationChanged(location);
        waitUntil("the GPS fix", () -> GPSManager.getInstance().getLastLocation() == location);
        return location;
    }

    /** Lets app time pass on the main looper (timers, countdowns). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
