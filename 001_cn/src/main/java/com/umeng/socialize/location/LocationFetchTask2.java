/*
 * Runs a background location lookup through a DefaultLocationProvider and retries until a fix
 * appears or the attempts run out. doInBackground calls fetchLocation, which loops over
 * fetchLocationWithFallback. That helper asks the provider with its current setting first and, on
 * null, switches to the network provider for one more try.
 */
package com.umeng.socialize.location;

import android.location.Location;
import android.os.AsyncTask;

import com.umeng.common.LogUtils;

public class LocationFetchTask2 extends AsyncTask {
    private static final String TAG = "Location";
    private DefaultLocationProvider provider;

    public LocationFetchTask2(DefaultLocationProvider provider) {
        this.provider = provider;
    }

    private Location fetchLocationWithFallback() {
        Location location = provider.getLocation();
        if (location == null) {
            LogUtils.debug("Location", "Fetch gps info from default failed,then fetch form network..");
            provider.setProvider("network");
            location = provider.getLocation();
            // Resets the provider setting after the network try so the switch does not carry into
            // the next call.
            provider.setProvider(null);
        }
        return location;
    }

    // Tries up to 20 times, waiting 500 ms between attempts
    protected Location fetchLocation(Void... params) {
        int i = 0;
        while (i < 20) {
            try {
                Location location = fetchLocationWithFallback();
                if (location == null) {
                    Thread.sleep(500L);
                    i++;
                    continue;
                }
                return location;
            } catch (InterruptedException e) {
            }
            break;
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchLocation();
    }
}
