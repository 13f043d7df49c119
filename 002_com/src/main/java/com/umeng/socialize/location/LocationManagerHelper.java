/*
 * Wraps the system LocationManager so that callers never touch it when no location permission was
 * granted.
 */
package com.umeng.socialize.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.umeng.common.PermissionUtils;

public class LocationManagerHelper {

    /**
     * Package-private so LocationUpdateTask can reach the manager when it runs on the UI thread.
     */
    LocationManager locationManager = null;

    /**
     * Gets the manager if either fine or coarse permission is held. Otherwise the field stays
     * null. Then getBestProvider and getLastKnownLocation return null, isProviderEnabled returns
     * false, and requestUpdates and removeUpdates do nothing.
     */
    public void init(Context context) {

        if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                || PermissionUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {

            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

        }

    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        return locationManager == null ? null : locationManager.getBestProvider(
                criteria, enabledOnly);
    }

    public Location getLastKnownLocation(String provider) {

        return locationManager == null ? null : locationManager.getLastKnownLocation(provider);
    }

    public boolean isProviderEnabled(String name) {
        return locationManager == null ? false : locationManager.isProviderEnabled(name);
    }

    /**
     * Does not register directly. It posts a LocationUpdateTask to the activity's UI thread, and
     * that task performs the registration there.
     */
    public void requestUpdates(Activity activity,
                               String provider,
                               long minTime,
                               float minDistance,
                               LocationListener listener) {

        if (locationManager != null) {
            activity.runOnUiThread(new LocationUpdateTask(this,
                    provider,
                    minTime,
                    minDistance,
                    listener));
        }
    }

    public void removeUpdates(LocationListener listener) {

        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
