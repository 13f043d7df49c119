// Stands in for the share SDK's local store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SharePlatform;

/**
 * The share SDK's values kept on the device, in one preferences file that all of its stores
 * share: login platform, user ids, tokens and accounts per platform.
 */
public final class SocializeDbHelper {
	static final String LOGIN = "login_platform";

	private SocializeDbHelper() {
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_socialize_db", Context.MODE_PRIVATE);
	}

	static String get(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	public static boolean isReady(Context context) {
		return context != null;
	}

	public static boolean hasLoginPlatform(Context context) {
		return get(context, LOGIN) != null;
	}

	public static SharePlatform getLoginPlatform(Context context) {
		return SharePlatform.fromName(get(context, LOGIN));
	}

	public static void setLoginPlatform(Context context, String platform) {
		put(context, LOGIN, platform);
	}

	/** Marks the login as made through the given kind of account ("custom"...). */
	public static void saveFlag(Context context, String flag) {
		setLoginPlatform(context, flag);
	}

	public static void clearFlag(Context context) {
		remove(context, LOGIN);
	}

	/** Forgets the stored account of every platform. */
	public static void clearAccounts(Context context) {
		for (SharePlatform platform : SharePlatform.values()) {
			AccountDb.deleteAccount(context, platform);
		}
	}
}
