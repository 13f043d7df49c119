// Stands in for the analytics library's agent (the analytics library and its server are not in the tree).
package com.umeng.package_;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps the settings the app gives and records each event on the device (its last value and how
 * often it came, in the "umeng_analytics" preferences), logged when package__2's switch is on.
 */
public final class private_ {
	private static final String TAG = "Analytics";
	private static volatile boolean flag = true;
	private static volatile long interval;
	private static volatile String value;

	private private_() {
	}

	private static void log(String message) {
		if (com.umeng.private_.package__2.package__4) {
			Log.i(TAG, message);
		}
	}

	public static void continue__6(boolean on) {
		flag = on;
		log("flag " + on);
	}

	/** An interval in milliseconds. */
	public static void package__5(long millis) {
		interval = millis;
		log("interval " + millis);
	}

	public static void package__18(String text) {
		value = text;
		log("value " + text);
	}

	public static void abstract__3(Context context) {
		log("start " + context.getPackageName());
	}

	public static void strictfp__3(Context context) {
		log("check " + context.getPackageName() + " (interval " + interval + ", flag " + flag + ", value " + value + ")");
	}

	/** Records the event with its value. */
	public static void private__5(Context context, String eventId, String eventValue) {
		SharedPreferences prefs = context.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE);
		prefs.edit().putString(eventId, eventValue).putInt(eventId + "#count", prefs.getInt(eventId + "#count", 0) + 1)
				.commit();
		log("event " + eventId + " = " + eventValue);
	}
}
