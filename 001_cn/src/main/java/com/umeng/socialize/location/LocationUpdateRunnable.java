/*
 * Carries the arguments of one location-update request so it can be posted as a Runnable and run
 * later.
 */
package com.umeng.socialize.location;

import android.location.LocationListener;

class LocationUpdateRunnable implements Runnable {
    private final long minTime;
    private final float minDistance;
    private final LocationListener listener;
    private final String provider;
    final LocationHelper helper;
    
    LocationUpdateRunnable(LocationHelper helper, String s, long l, float f, LocationListener listener) {
        this.helper = helper;
        provider = s;
        minTime = l;
        minDistance = f;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads the manager from the helper at run time, not at construction; LocationHelper posts
        // this only after seeing the field non-null.
        helper.locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }
}
