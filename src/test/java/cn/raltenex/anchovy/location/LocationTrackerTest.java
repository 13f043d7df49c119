package cn.raltenex.anchovy.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import cn.raltenex.anchovy.apricot.Apricot;

/** While GpsLocator runs a round, the Baidu tracker's fixes go to the engine as third-party fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocationTrackerTest.EngineApp.class) // TheApp1 is not in the build yet
public class LocationTrackerTest {

    /** Holds the engine as TheApp1 does (static getApricot()); the engine records set3rdLocation calls. */
    public static class EngineApp extends Application {
        static final List<Object[]> fixes = new ArrayList<Object[]>();
        static final Apricot engine = (Apricot) Proxy.newProxyInstance(Apricot.class.getClassLoader(),
                new Class<?>[] { Apricot.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("set3rdLocation")) {
                            fixes.add(args);
                        }
                        return null;
                    }
                });

        public static Apricot getApricot() {
            return engine;
        }
    }

    @Test
    public void fixDuringARoundReachesTheEngineInImplementationOrder() throws Exception {
        // a tracker made for an earlier test's application is bound to that one: start afresh
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(0, EngineApp.fixes.size());

        app.sendBroadcast(new Intent(app.getPackageName() + ".CpsLite.BDLocation").putExtra("Type", 1));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(1, EngineApp.fixes.size());
        Object[] args = EngineApp.fixes.get(0);
        // ApricotImpl.set3rdLocation(accuracy, latitude, longitude, speed, altitude, type)
        assertEquals(12.0, (Double) args[0], 1e-6);
        assertEquals(39.92284, (Double) args[1], 2e-4);
        assertEquals(116.41661, (Double) args[2], 2e-4);
        assertEquals(3.0, (Double) args[3], 1e-6);
        assertEquals(50.0, (Double) args[4], 1e-6);
        assertEquals(2, args[5]);

        app.sendBroadcast(new Intent(app.getPackageName() + ".CpsLite.BDLocation").putExtra("Type", 0));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(1, EngineApp.fixes.size());
    }
}
