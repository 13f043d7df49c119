// Stand-in for the Baidu SDK's DeviceIds: the two device ids, taken from Android (ANDROID_ID and the
// build serial).
package com.baidu.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class DeviceIds {
	static String firstId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String secondId(Context context) {
		return Build.SERIAL;
	}
}
