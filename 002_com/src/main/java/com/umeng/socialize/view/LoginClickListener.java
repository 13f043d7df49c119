/*
 * Handles a click on a platform entry in the share content panel. If OauthStore reports the
 * panel's config as authorized for that platform, it shares at once. Otherwise it starts
 * authorization, and AuthResultListener shares after a successful result.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.db.OauthStore;

/**
 * 自动登录
 */
class LoginClickListener implements View.OnClickListener {

	final ShareContentPanel parent;

	LoginClickListener(ShareContentPanel contentPanel, PlatformInfo token) {
		parent = contentPanel;
		info = token;
	}

	private final PlatformInfo info;

	@Override
	public void onClick(View v) {
		// The platform is resolved from the keyword of the PlatformInfo given at construction.
		final SharePlatform test = SharePlatform.fromKeyword(info.keyword);
		boolean loggedIn = OauthStore.isAuthorized(parent.config, test);
		if (loggedIn) {
			parent.performShare(test);
		} else {
			parent.authorizer.doAuth(parent.config, test, new AuthResultListener(this, test));
		}
	}

}
