// Stand-in for the Baidu map SDK's MapDisplayConfig: the screen's size and density from Android.
package com.baidu.platform.comapi.display;

import android.content.res.Resources;

public class MapDisplayConfig {
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** The screen density in dpi. */
	public static int getAngle() {
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}
}
