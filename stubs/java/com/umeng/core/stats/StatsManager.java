// Stands in for the share SDK's statistics sender (the SDK's core is not in the tree).
package com.umeng.core.stats;

import com.umeng.core.CoreConfig;

/** Counts the statistics updates asked for; nothing is sent anywhere. */
public final class StatsManager {
	private static int updates;

	private StatsManager() {
	}

	public static synchronized void update(CoreConfig config) {
		updates++;
	}
}
