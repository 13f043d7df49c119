// Stands in for the share SDK's app check (the SDK's core is not in the tree).
package com.umeng.utils;

import android.content.Context;

import com.umeng.util.PackageUtils;

public final class Analysis {
	private Analysis() {
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		return PackageUtils.isInstalled(packageName, context);
	}
}
