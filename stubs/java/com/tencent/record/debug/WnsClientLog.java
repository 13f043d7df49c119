// Stands in for the QQ open SDK's debug log (the QQ SDK is not in the tree).
package com.tencent.record.debug;

import android.util.Log;

/** Writes to Android's log. */
public class WnsClientLog {
	private static final WnsClientLog INSTANCE = new WnsClientLog();

	public static WnsClientLog getInstance() {
		return INSTANCE;
	}

	public void d(String tag, String message) {
		Log.d(tag, message);
	}
}
