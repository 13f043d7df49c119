/*
 * Wraps the system LocationManager so that every call degrades quietly when location permission is
 * missing. init must run first: it fetches the manager only if fine or coarse location permission
 * is held. Until then each query returns null or false and each update call does nothing. Update
 * requests are posted to the activity's UI thread through LocationUpdateRunnable, which reads the
 * manager field back from this helper.
 */
package com.umeng.socialize.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.umeng.common.PermissionUtils;

public class LocationHelper {
    /**
     * Package-visible so LocationUpdateRunnable can reach it; stays null when init finds neither
     * permission.
     */
    LocationManager locationManager;

    public LocationHelper() {
        locationManager = null;
    }

    public void init(Context context) {
        if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                || PermissionUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            locationManager = (LocationManager) context.getSystemService("location");
        }
    }

    public String getBestProvider(Criteria criteria, boolean flag) {
        if (locationManager == null) {
            return null;
        } else {
            return locationManager.getBestProvider(criteria, flag);
        }
    }

    public Location getLastKnownLocation(String s) {
        if (locationManager == null) {
            return null;
        } else {
            return locationManager.getLastKnownLocation(s);
        }
    }

    public boolean isProviderEnabled(String s) {
        if (locationManager == null) {
            return false;
        } else {
            return locationManager.isProviderEnabled(s);
        }
    }

    public void requestLocationUpdates(Activity activity, String s, long l, float f, LocationListener listener) {
        if (locationManager != null) {
            activity.runOnUiThread(new LocationUpdateRunnable(this, s, l, f, listener));
        }
    }

    public void removeUpdates(LocationListener listener) {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
