// Stands in for the share SDK's auth store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

/** Token, open id and user id per platform, in the store OauthStore reads. */
public final class AuthDb {
	private AuthDb() {
	}

	public static void saveAuth(Context context, SharePlatform platform, String accessToken, String openId) {
		OauthStore.saveAccessToken(context, platform, accessToken);
		SocializeDbHelper.put(context, "openid_" + platform, openId);
	}

	public static void saveUid(Context context, SharePlatform platform, String uid) {
		OauthStore.saveUserId(context, platform, uid, null);
	}

	public static void clearAuth(Context context, SharePlatform platform) {
		OauthStore.remove(context, platform);
		SocializeDbHelper.remove(context, "openid_" + platform);
	}
}
