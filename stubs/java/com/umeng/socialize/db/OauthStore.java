// Stands in for the share SDK's auth store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

import java.util.Map;

import org.json.JSONObject;

/** User id, secret and access token per platform. */
public final class OauthStore {
	private OauthStore() {
	}

	public static void saveUserId(Context context, SharePlatform platform, String uid, String secret) {
		SocializeDbHelper.put(context, "uid_" + platform, uid);
		if (secret != null) {
			SocializeDbHelper.put(context, "secret_" + platform, secret);
		}
	}

	/** The stored user id of the platform; "" when there is none. */
	public static String getUserId(Context context, SharePlatform platform) {
		String uid = SocializeDbHelper.get(context, "uid_" + platform);
		return uid == null ? "" : uid;
	}

	public static void saveAccessToken(Context context, SharePlatform platform, String token) {
		SocializeDbHelper.put(context, "token_" + platform, token);
	}

	public static boolean hasToken(Context context, SharePlatform platform) {
		return SocializeDbHelper.get(context, "token_" + platform) != null;
	}

	/** Keeps QQ's sign-in answer: token, open id and expiry. */
	public static void saveQQToken(Context context, JSONObject values) {
		saveAccessToken(context, SharePlatform.QQ, values.optString("access_token", null));
		SocializeDbHelper.put(context, "uid_" + SharePlatform.QQ, values.optString("openid", null));
		SocializeDbHelper.put(context, "expires_" + SharePlatform.QQ, values.optString("expires_in", null));
	}

	/** QQ's token, open id and token expiry; null when QQ was never authorized. */
	public static String[] getQQToken(Activity activity) {
		String token = activity == null ? null : SocializeDbHelper.get(activity, "token_" + SharePlatform.QQ);
		if (token == null) {
			return null;
		}
		return new String[] { token, SocializeDbHelper.get(activity, "uid_" + SharePlatform.QQ),
				SocializeDbHelper.get(activity, "expires_" + SharePlatform.QQ) };
	}

	public static String getQQAppId(Activity activity) {
		return activity == null ? null : SocializeDbHelper.get(activity, "appid_" + SharePlatform.QQ);
	}

	public static void remove(Context context, SharePlatform platform) {
		SocializeDbHelper.remove(context, "uid_" + platform);
		SocializeDbHelper.remove(context, "secret_" + platform);
		SocializeDbHelper.remove(context, "token_" + platform);
	}

	public static void clear(Context context) {
		for (Map.Entry<String, ?> e : SocializeDbHelper.prefs(context).getAll().entrySet()) {
			if (!e.getKey().equals(SocializeDbHelper.LOGIN)) {
				SocializeDbHelper.remove(context, e.getKey());
			}
		}
	}

	/** The signed-in user id of each platform that has one. */
	public static java.util.Map<SharePlatform, String> getUidMap(Context context) {
		java.util.Map<SharePlatform, String> uids = new java.util.HashMap<SharePlatform, String>();
		for (SharePlatform platform : SharePlatform.values()) {
			String uid = getUserId(context, platform);
			if (uid != null) {
				uids.put(platform, uid);
			}
		}
		return uids;
	}

	/** Whether the user is signed in on the platform (a user id is kept for it). */
	public static boolean isAuthorized(Context context, SharePlatform platform) {
		return getUserId(context, platform) != null;
	}
}
