/*
 * Exposes a static reporting hook that takes an app key and a timestamp.
 */
package com.baidu.mapapi.coord;

public class StatsReporter {
	/**
	 * Does nothing.
	 */
	public static void report(String appKey, String timestamp) {
	}
}
