/*
 * Replaces Robolectric's location manager shadow for GpsStatus listeners. blocked() reads the
 * target SDK from the app's manifest, and at S or above the calls fall through to the inherited
 * shadow. Otherwise the listener set inside ShadowLocationManager is reached through a reflector
 * accessor and changed directly.
 */
package cn.raltenex.anchovy;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

/**
 * The host's LocationManager (registered in robolectric.properties): Robolectric's shadow refuses the
 * GpsStatus listener calls on every SDK after 30, while Android refuses them (BLOCK_GPS_STATUS_USAGE)
 * only to an app whose manifest targets 31 or later. Here they follow the manifest's target.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		if (blocked()) {
			return super.addGpsStatusListener(listener);
		}
		// The accessor returns the parent shadow's private gpsStatusListeners set itself, and the
		// lock serializes this change with other code that synchronizes on that set.
		Set<GpsStatus.Listener> listeners = reflector(Listeners.class, this).getListeners();
		synchronized (listeners) {
			listeners.add(listener);
		}
		// Returning true reports a successful registration for targets below S.
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		if (blocked()) {
			super.removeGpsStatusListener(listener);
			return;
		}
		Set<GpsStatus.Listener> listeners = reflector(Listeners.class, this).getListeners();
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private static boolean blocked() {
		// Build.VERSION_CODES.S is API 31, so a manifest target of 30 takes the direct path and a
		// target of 31 gets the parent's refusal.
		return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
	}

	@ForType(ShadowLocationManager.class)
	interface Listeners {
		@Accessor("gpsStatusListeners")
		Set<GpsStatus.Listener> getListeners();
	}
}
