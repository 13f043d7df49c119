/*
 * Polls a DefaultLocationProvider on a background thread until it yields a location. It makes up
 * to 20 attempts spaced 500 ms apart, so it sleeps about 10 s at most. An interrupt stops it
 * early. Each attempt retries with the network provider before counting as a failure.
 */
package com.umeng.socialize.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.umeng.common.LogUtils;

public class LocationFetchTask extends AsyncTask<Void, Void, Location> {

    private static final String TAG = "Location";

    private DefaultLocationProvider provider;

    public LocationFetchTask(DefaultLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    protected Location doInBackground(Void... params) {

        final int MAX_FETCH_GPS_TIME = 20;
        int fetch_gps_try_time = 0;
        Location location = null;

        while (fetch_gps_try_time < MAX_FETCH_GPS_TIME) {
            try {

                // Only failed attempts are counted and followed by a sleep. The loop ends at the
                // first non-null result or after the twentieth failure, returning null.
                if ((location = fetchOnce()) == null) {
                    fetch_gps_try_time++;
                    Thread.sleep(500);
                } else {
                    break;
                }

            } catch (InterruptedException e) {
                break;
            }
        }

        return location;
    }


    /**
     * The network provider override is cleared right after the retry. requestLocation replaces it
     * whenever getBestProvider returns a name, so it only takes effect when no best provider is
     * found.
     */
    private Location fetchOnce() {
        Location location = provider.getLocation();
        if (location == null) {
            LogUtils.debug(TAG, "Fetch gps info from default failed,then fetch form network..");
            provider.setProvider(LocationManager.NETWORK_PROVIDER);
            location = provider.getLocation();
            provider.setProvider(null);
        }
        return location;
    }
}
