/*
 * Finds the device's location through a LocationManagerHelper and caches the first fix it gets. It
 * prefers fine accuracy when that permission is granted and falls back to coarse. It asks first
 * for the provider's last known location. If there is none, it registers a listener for updates.
 * setLocationHelper must be called before init whenever a location permission is granted, because
 * the lookup uses the helper directly.
 */
package com.umeng.socialize.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.common.PermissionUtils;

/**
 * 默认定位实现，只提供简单的定位方法
 *
 */
public class DefaultLocationProvider implements SocializeLocationProvider {

    private static final String TAG = DefaultLocationProvider.class.getName();
    private String provider;

    private Context context;
    private Location location;


    /**
     * Stores the context and creates the listener before the first lookup, since both are read
     * inside requestLocation.
     */
    public void init(Context context) {
        this.context = context;

        this.listener = new SimpleLocationListener();

        getLocation();
    }

    /**
     * Unregisters the listener only when both the helper and the listener exist, so it does
     * nothing before init.
     */
    public void stop() {
        if (locationHelper != null && listener != null) {
            locationHelper.removeUpdates(listener);
        }
    }

    /**
     * Once a location is cached it is returned without any new request. With neither permission
     * granted it returns null and asks for nothing.
     */
    @Override
    public Location getLocation() {

        if (location == null) {
            if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                requestLocation(context, Criteria.ACCURACY_FINE);
            } else if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                requestLocation(context, Criteria.ACCURACY_COARSE);
            }

        }

        return location;
    }

    /**
     * A null answer from getBestProvider keeps the current provider field. That field may hold a
     * value from setProvider or from an earlier call.
     */
    private void requestLocation(Context context, int accuracy) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(accuracy);

        String newProvider = locationHelper.getBestProvider(criteria, true);
        if (newProvider != null) {
            provider = newProvider;
        }

        Log.d(TAG, "Get location from " + provider);

        // An IllegalArgumentException from the helper is ignored, so the cached location keeps its
        // old value.
        try {
            if (!TextUtils.isEmpty(provider)) {
                // 获取最后已知的位置
                Location location = locationHelper.getLastKnownLocation(provider);
                // If there is no last known fix, updates are requested every 1 ms with 0 m
                // distance. This happens only when the provider is enabled and the context is an
                // Activity, because the registration runs on that Activity's UI thread.
                if (location != null) {
                    this.location = location;
                } else if (locationHelper.isProviderEnabled(provider) && listener != null) {
                    // 没有已知位置时注册监听，接受位置更新
                    Activity activity = null;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }

                    if (activity != null) {
                        locationHelper.requestUpdates(activity, provider, 1, 0, listener);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
        }
    }

    private SimpleLocationListener listener = null;
    private LocationManagerHelper locationHelper;

    public void setLocationHelper(LocationManagerHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    protected LocationManagerHelper getLocationHelper() {
        return locationHelper;
    }

    protected void setLocation(Location location) {
        this.location = location;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
