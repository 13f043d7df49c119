// Stands in for the share SDK's account store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

import java.util.HashMap;
import java.util.Map;

/** The account (user id or avatar) bound per platform, and its key and secret. */
public final class AccountDb {
	private AccountDb() {
	}

	public static void saveAccount(Context context, SharePlatform platform, String value) {
		SocializeDbHelper.put(context, "account_" + platform, value);
	}

	public static void saveAccountSecret(Context context, SharePlatform platform, String key, String secret) {
		SocializeDbHelper.put(context, "account_key_" + platform, key);
		SocializeDbHelper.put(context, "account_secret_" + platform, secret);
	}

	public static boolean hasAccount(Context context, SharePlatform platform) {
		return SocializeDbHelper.get(context, "account_" + platform) != null;
	}

	public static void deleteAccount(Context context, SharePlatform platform) {
		SocializeDbHelper.remove(context, "account_" + platform);
		SocializeDbHelper.remove(context, "account_key_" + platform);
		SocializeDbHelper.remove(context, "account_secret_" + platform);
	}

	public static Map<SharePlatform, String> loadAccountMap(Context context) {
		Map<SharePlatform, String> accounts = new HashMap<SharePlatform, String>();
		for (SharePlatform platform : SharePlatform.values()) {
			String value = SocializeDbHelper.get(context, "account_" + platform);
			if (value != null) {
				accounts.put(platform, value);
			}
		}
		return accounts;
	}
}
