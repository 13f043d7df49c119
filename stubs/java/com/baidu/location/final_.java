// Stand-in for the Baidu location SDK's internal helper final_: a debug log and the fix time string.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.util.Log;

public class final_ {
	public static void do__11(String tag, String message) {
		Log.d(tag, message);
	}

	public static String do__5() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
