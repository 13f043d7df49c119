/*
 * Keeps per-event counters in the "statistics" shared preferences: each call adds one to the int
 * stored under the event code and stores the outcome under the code plus ".last".
 */
package cn.raltenex.anchovy.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.raltenex.anchovy.AnchovyManager;

/**
 * Counts the app's statistics events by their code; "last" keeps whether the latest one succeeded.
 */
public class StatisticsHelper {

	public static void recordEvent(String code, boolean success) {
		SharedPreferences prefs = AnchovyManager.getContext().getSharedPreferences("statistics", Context.MODE_PRIVATE);
		// A code never seen before starts from 0, so its first call stores 1.
		prefs.edit().putInt(code, prefs.getInt(code, 0) + 1).putBoolean(code + ".last", success).commit();
	}
}
