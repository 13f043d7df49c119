/*
 * Runnable that carries the arguments for one update registration and applies them to the helper's
 * LocationManager when it runs.
 */
package com.umeng.socialize.location;

import android.location.LocationListener;

class LocationUpdateTask implements Runnable {

    private final String provider;
    private final long minTime;
    private final float minDistance;
    private final LocationListener listener;

    final LocationManagerHelper helper;

    LocationUpdateTask(LocationManagerHelper helper,
                       String provider,
                       long minTime,
                       float minDistance,
                       LocationListener listener) {
        this.helper = helper;
        this.provider = provider;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
    }


    /**
     * Reads the manager without a null check. It relies on requestUpdates posting this task only
     * after seeing a non-null manager.
     */
    @Override
    public void run() {
        helper.locationManager.requestLocationUpdates(provider,
                minTime,
                minDistance,
                listener);
    }
}
