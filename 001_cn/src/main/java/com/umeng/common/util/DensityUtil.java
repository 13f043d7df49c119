/*
 * Converts between dp and pixels using a scale factor kept in one static field shared by all
 * callers. initDensity, or the constructor, must be called with a Context first, or the factor
 * stays 1.
 */
package com.umeng.common.util;

import android.content.Context;

public class DensityUtil {

	private static float density = 1.0f;

	public DensityUtil(Context context) {
		initDensity(context);
	}

	public static void initDensity(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(float dpValue) {
		// Adding 0.5 before truncating rounds to nearest for non-negative input: 3dp at density
		// 1.5 is 4.5, which becomes 5.
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(float pxValue) {
		return (int) (pxValue / density + 0.5f);
	}


	public static int dipToPx(float dip) {
		return (int) (dip * density + 0.5f);
	}

	public static int pxToDip(float dip) {
		return (int) (dip / density + 0.5f);
	}
}
