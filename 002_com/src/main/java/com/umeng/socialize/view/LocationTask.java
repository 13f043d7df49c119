/*
 * Fetches a location in the background for a share board. It sets the locating flag before the
 * fetch, then stores the result and clears the flag. A toast appears when no location is found.
 */
package com.umeng.socialize.view;

import android.location.Location;
import android.widget.Toast;

import com.umeng.socialize.location.LocationFetchTask;

class LocationTask extends LocationFetchTask {

	final ShareBoard host;

	LocationTask(ShareBoard shareBoard, com.umeng.socialize.location.DefaultLocationProvider locationProvider) {
		super(locationProvider);
		host = shareBoard;
	}

	/**
	 * All result handling lives in onLocationFetched, which also runs the superclass post-execute
	 * step.
	 */
	@Override protected void onPostExecute(Location location) {
		onLocationFetched(location);
	}

	@Override protected void onPreExecute() {
		super.onPreExecute();
		host.setLocating(true);
	}

	protected void onLocationFetched(Location location) {
		super.onPostExecute(location);
		host.location = location;
		host.setLocating(false);
		// A null result still replaces any earlier location and clears the flag before the toast.
		if (location == null) {
			Toast.makeText(host.context, "获取地理位置失败，请稍候重试.", Toast.LENGTH_SHORT).show();
		}
	}
}
