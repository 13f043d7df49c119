// Stand-in for the Baidu location SDK's LocationClient: takes fixes from Android's LocationManager,
// converts them to the option's coorType with the app's CoordinateTransform and hands them to the
// listeners, as LocationResponse (the SDK's BDLocation), on the main looper until stop().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.raltenex.anchovy.ui.BsMap.CoordinateTransform;

public class LocationClient {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener fixListener = new LocationListener() {
		public void onLocationChanged(Location fix) {
			LocationResponse location = convert(fix);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		if (option.openGps) {
			// scanSpan goes straight to Android as the minimum time between updates, so a span
			// under 1000 ms still gives repeated fixes until stop(). The Baidu SDK treats such a
			// span as a request for a single fix.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, fixListener, Looper.getMainLooper());
		}
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, fixListener, Looper.getMainLooper());
	}

	public void stop() {
		started = false;
		locationManager.removeUpdates(fixListener);
	}

	public boolean isStarted() {
		return started;
	}

	private LocationResponse convert(Location fix) {
		CoordinateTransform coords = new CoordinateTransform();
		coords.setLatitude(fix.getLatitude());
		coords.setLongitude(fix.getLongitude());
		if ("gcj02".equals(option.coorType) || "bd09ll".equals(option.coorType)) {
			coords.wgs84ToGcj02();
		}
		if ("bd09ll".equals(option.coorType)) {
			coords.gcj02ToBd09();
		}
		LocationResponse location = new LocationResponse(coords.getLongitude(), coords.getLatitude(), fix.getAccuracy());
		location.setErrorCode(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? LocationResponse.CODE_LOCATION : LocationResponse.CODE_LOCATION_WITH_ADDR);
		if (fix.hasAltitude()) {
			location.setAltitude(fix.getAltitude());
		}
		if (fix.hasSpeed()) {
			location.setSpeed(fix.getSpeed());
		}
		return location;
	}
}
