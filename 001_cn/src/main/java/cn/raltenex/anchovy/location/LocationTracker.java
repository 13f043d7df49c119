/*
 * Feeds fixes from the location client into the engine in rounds. The private constructor runs
 * once through getInstance. It configures the client, registers this object as the client's
 * listener, and registers a receiver whose broadcasts start and stop the client. onReceiveLocation
 * then forwards each fix to whichever engine is current at that moment, and nothing is forwarded
 * while no engine is loaded.
 */
package cn.raltenex.anchovy.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationResponse;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;

/**
 * Baidu location helper of the engine: GpsLocator broadcasts "<package>.CpsLite.BDLocation" with
 * extra Type 1 when a locate round starts and 0 when it ends. While a round runs, the LocationClient
 * gives fixes, and each one goes to the engine through Apricot.set3rdLocation as TYPE_SPECIAL.
 */
public class LocationTracker implements BDLocationListener {
	/** GpsLocator.TYPE_SPECIAL: a fix from the third-party locator. */
	private static final int TYPE_SPECIAL = 2;

	/**
	 * Created on the first getInstance call, so the client, the listener and the receiver are set
	 * up once per process.
	 */
	private static LocationTracker instance = null;

	private final LocationClient locationClient;

	public static synchronized LocationTracker getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the receiver and the client are not tied to
			// whichever component asked first.
			instance = new LocationTracker(context.getApplicationContext());
		}
		return instance;
	}

	private LocationTracker(Context context) {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes arrive as BD-09 latitude and longitude, which is why ExpMapAvtivity draws
		// TYPE_SPECIAL records without converting them.
		option.setCoorType("bd09ll");
		option.setProdName("cpslite");
		// While started, the client is asked for a fix every 3000 ms.
		option.setScanSpan(3000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing Type extra reads as 0, and any value other than 1 stops the client.
				if (intent.getIntExtra("Type", 0) == 1) {
					locationClient.start();
				} else {
					locationClient.stop();
				}
			}
		}, new IntentFilter(context.getPackageName() + ".CpsLite.BDLocation"));
	}

	@Override
	public void onReceiveLocation(LocationResponse location) {
		Apricot apricot = getApricot();
		if (apricot == null) {
			return;
		}
		// A fix without an altitude passes 0.
		double altitude = location.isAltitudeSet() ? location.getAltitude() : 0;
		// In the order ApricotImpl takes them: accuracy, latitude, longitude, speed, altitude, type
		// (the interface's parameter names say otherwise).
		apricot.set3rdLocation(location.getRadius(), location.getLatitude(), location.getLongitude(),
				location.getSpeed(), altitude, TYPE_SPECIAL);
	}

	@Override
	public void onReceivePoi(LocationResponse location) {
	}

	/**
	 * The engine is the one the Application (TheApp1) holds at the time of the fix, so an engine
	 * swapped by TheApp1.reloadApricot is used.
	 */
	private Apricot getApricot() {
		return TheApp1.getApricot();
	}
}
