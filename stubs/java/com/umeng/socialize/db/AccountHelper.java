// Stands in for the share SDK's account helper (the SDK's db layer is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.SharePlatform;

public final class AccountHelper {
	private AccountHelper() {
	}

	/** The user's account on the platform: the stored user id, named by the platform. */
	public static Account buildAccount(Context context, SharePlatform platform) {
		Account account = new Account(OauthStore.getUserId(context, platform), null, null, null);
		account.setName(platform.toString());
		return account;
	}
}
