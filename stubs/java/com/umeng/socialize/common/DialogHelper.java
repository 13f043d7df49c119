// Stands in for the share SDK's app-key and share-record helper (the SDK's core is not in the tree).
package com.umeng.socialize.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.utils.stats.ShareStats;

import java.util.Map;

/** The app key (saved, else the manifest's meta-data), the server's config, and the record of shares. */
public final class DialogHelper {
	private static final String PREFS = "umeng_socialize";

	private DialogHelper() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getAppKey(Context context) {
		String key = prefs(context).getString(SocializeConstants.APP_KEY_NAME, null);
		if (TextUtils.isEmpty(key)) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				Object value = info.metaData == null ? null : info.metaData.get(SocializeConstants.APP_KEY_NAME);
				key = value == null ? null : String.valueOf(value);
			} catch (PackageManager.NameNotFoundException e) {
				key = null;
			}
		}
		return key;
	}

	public static void saveAppKey(Context context, String appKey) {
		prefs(context).edit().putString(SocializeConstants.APP_KEY_NAME, appKey).commit();
	}

	public static void saveConfig(Context context, Map<String, Object> config) {
		if (config == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, Object> e : config.entrySet()) {
			editor.putString("config_" + e.getKey(), String.valueOf(e.getValue()));
		}
		editor.commit();
	}

	/** Counts a share made through another app (intent); platform is its lower-case name. */
	public static void recordShare(Context context, String key, String text, UMediaObject media, String platform) {
		SharePlatform target = SharePlatform.fromName(platform);
		if (target != null) {
			ShareStats.recordCount(context, target, 0);
		}
	}

	/** Whether the SIM can send a message: {ready, the text to show when it cannot}. */
	public static Object[] checkSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean ready = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
		return new Object[] { ready, "SIM卡不可用" };
	}

	/** Closes the dialog if it is open. */
	public static void dismiss(android.app.Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Whether a tapped comment opens the reply screen rather than its detail: the SDK's option for it is not in the tree, so no. */
	public static boolean shouldUseReplyPage() {
		return false;
	}

	/** Opens the dialog if it is not open. */
	public static void show(android.app.Dialog dialog) {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/** The time (ms) as the device shows a date and time. */
	public static String formatDate(Context context, long time) {
		return android.text.format.DateUtils.formatDateTime(context, time,
				android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
	}

	/** Whether a popup in the given mode floats over the screen (any mode but 0, full screen). */
	public static boolean isFloating(int mode) {
		return mode != 0;
	}

	/** Shows or hides the screen's progress indicator (the one in its title bar). */
	public static void setProgressVisible(Context context, boolean visible) {
		if (context instanceof android.app.Activity) {
			((android.app.Activity) context).setProgressBarIndeterminateVisibility(visible);
		}
	}

	/** Closes the share's progress dialog, if one is up. */
	public static void dismissProgress(Context context) {
		android.app.ProgressDialog dialog = com.umeng.socialize.controller.task.IntentHelper.progressDialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
