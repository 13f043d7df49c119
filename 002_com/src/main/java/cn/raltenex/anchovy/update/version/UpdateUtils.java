package cn.raltenex.anchovy.update.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version helpers of the app and its updates.
 */
public class UpdateUtils {

	/**
	 * The app's version name, or null when it can't be read.
	 */
	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
