/*
 * Resets LocationTracker's singleton, installs a recording engine and simulates the same GPS fix
 * three times. The fix arrives before any round, during a round opened by a BDLocation broadcast
 * with Type 1, and after a Type 0 broadcast. Only the fix during the round reaches the engine's
 * set3rdLocation, once, with accuracy, speed and altitude unchanged and latitude and longitude
 * shifted from the raw fix. The main looper is idled after each broadcast and each fix because
 * receivers and location callbacks run there.
 */
package cn.raltenex.anchovy.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import cn.raltenex.anchovy.apricot.RecordingEngine;

/** While GpsLocator runs a round, the Baidu tracker's fixes go to the engine as third-party fixes. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    @Test
    public void fixDuringARoundReachesTheEngineInImplementationOrder() throws Exception {
        // a tracker made for an earlier test's application is bound to that one: start afresh
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Installed before the tracker is created; callsOf reads back the calls the engine
        // recorded under a method name.
        RecordingEngine engine = RecordingEngine.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tracker exists, so it can request updates from the LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationTracker.getInstance(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setAccuracy(12f);
        fix.setAltitude(50);
        fix.setSpeed(3f);
        fix.setTime(System.currentTimeMillis());

        shadowOf(manager).simulateLocation(fix); // no round running yet
        ShadowLooper.idleMainLooper();
        assertEquals(0, engine.callsOf("set3rdLocation").size());

        // Type 1 opens a round.
        app.sendBroadcast(new Intent(app.getPackageName() + ".CpsLite.BDLocation").putExtra("Type", 1));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(1, engine.callsOf("set3rdLocation").size());
        // The recorded arguments start at index 1, in the order given below.
        Object[] call = engine.callsOf("set3rdLocation").get(0);
        // ApricotImpl.set3rdLocation(accuracy, latitude, longitude, speed, altitude, type)
        assertEquals(12.0, (Double) call[1], 1e-6);
        // The expected latitude and longitude differ from the raw 39.915 and 116.404 by about
        // 0.008 and 0.013 degrees. Their tolerance of 2e-4 is wider than the one for the other
        // arguments.
        assertEquals(39.92284, (Double) call[2], 2e-4);
        assertEquals(116.41661, (Double) call[3], 2e-4);
        assertEquals(3.0, (Double) call[4], 1e-6);
        assertEquals(50.0, (Double) call[5], 1e-6);
        assertEquals(2, call[6]);

        // Type 0 ends the round, so the next fix adds no call and the count stays at 1.
        app.sendBroadcast(new Intent(app.getPackageName() + ".CpsLite.BDLocation").putExtra("Type", 0));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(1, engine.callsOf("set3rdLocation").size());
    }
}
