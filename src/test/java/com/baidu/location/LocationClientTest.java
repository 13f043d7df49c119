package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The map screens and the complaint form get their fixes from LocationClient in the BD-09 frame they ask for. */
@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

    @Test
    public void gpsFixReachesListenerAsBd09UntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final List<LocationResponse> received = new ArrayList<LocationResponse>();
        LocationClient client = new LocationClient(app);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            public void onReceiveLocation(LocationResponse location) {
                received.add(location);
            }

            public void onReceivePoi(LocationResponse location) {
            }
        });
        client.start();

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        LocationResponse location = received.get(0);
        assertEquals(39.92284, location.getLatitude(), 2e-4);
        assertEquals(116.41661, location.getLongitude(), 2e-4);
        assertEquals(12f, location.getRadius(), 0f);
        assertEquals(LocationResponse.CODE_LOCATION, location.getErrorCode());

        client.stop();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
    }
}
