// Stands in for the share SDK's package check (the SDK's core is not in the tree).
package com.umeng.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
	private PackageUtils() {
	}

	public static boolean isInstalled(String packageName, Context context) {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
