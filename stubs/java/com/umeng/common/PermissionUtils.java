// Stands in for the share SDK's permission check (the SDK's core is not in the tree).
package com.umeng.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
	private PermissionUtils() {
	}

	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
