// Stands in for the share SDK's auth store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

import java.util.HashMap;
import java.util.Map;

/** Which platforms are authorized, their user ids, and tokens given by the app. */
public final class AuthDbHelper {
	private static final Map<SharePlatform, String> tokens = new HashMap<SharePlatform, String>();

	private AuthDbHelper() {
	}

	public static void saveUid(Context context, SharePlatform platform, String uid) {
		AuthDb.saveUid(context, platform, uid);
	}

	public static void insertAuth(Context context, SharePlatform platform) {
		SocializeDbHelper.put(context, "authorized_" + platform, "1");
	}

	public static synchronized void setToken(SharePlatform platform, String token) {
		tokens.put(platform, token);
	}
}
