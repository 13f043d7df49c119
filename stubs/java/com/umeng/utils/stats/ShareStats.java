// Stands in for the share SDK's share statistics (the SDK's core is not in the tree).
package com.umeng.utils.stats;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

import java.util.HashMap;
import java.util.Map;

/** Counts share events per platform and event id, in memory, while enabled. */
public final class ShareStats {
	private static final Map<SharePlatform, StringBuilder> platformCounts = new HashMap<SharePlatform, StringBuilder>();
	private static final Map<String, Integer> counters = new HashMap<String, Integer>();
	private static boolean enabled = true;

	private ShareStats() {
	}

	public static synchronized Map<SharePlatform, StringBuilder> getPlatformCounts() {
		return new HashMap<SharePlatform, StringBuilder>(platformCounts);
	}

	public static synchronized Map<String, Integer> getCounters() {
		return new HashMap<String, Integer>(counters);
	}

	public static Map<String, Integer> getContextCounters(Context context) {
		return getCounters();
	}

	public static synchronized void reset(Context context) {
		platformCounts.clear();
		counters.clear();
	}

	/** Appends the event id to the platform's event list. */
	public static synchronized void recordEvent(Context context, SharePlatform platform, int eventId) {
		if (!enabled) {
			return;
		}
		StringBuilder events = platformCounts.get(platform);
		if (events == null) {
			platformCounts.put(platform, events = new StringBuilder());
		} else {
			events.append(',');
		}
		events.append(eventId);
	}

	/** Adds one to the count of platform + event id. */
	public static synchronized void recordCount(Context context, SharePlatform platform, int eventId) {
		if (!enabled) {
			return;
		}
		String key = platform + "_" + eventId;
		Integer n = counters.get(key);
		counters.put(key, n == null ? 1 : n + 1);
	}

	public static synchronized void setEnabled(Context context, boolean value) {
		enabled = value;
	}
}
