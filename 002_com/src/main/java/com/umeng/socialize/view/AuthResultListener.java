/*
 * Receives the result of the third-party authorization that LoginClickListener starts, and reaches
 * the owning content panel through parent.parent. onStart shows the panel's loading view. An
 * error, a cancel, or a completion without a uid hides it, while a completion with a uid moves on
 * to sharing.
 */
package com.umeng.socialize.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

/**
 * 第三方授权的结果监听器
 */
class AuthResultListener implements SocializeListeners.UMAuthListener {

	AuthResultListener(LoginClickListener loginClickListener, SharePlatform test) {
		parent = loginClickListener;
		authInfo = test;
	}

	final LoginClickListener parent;
	private final SharePlatform authInfo;

	@Override
	public void onError(ShareException error, SharePlatform media) {
		parent.parent.loadingView.hide();
	}

	@Override
	public void onComplete(Bundle value, SharePlatform platform) {
		// The share targets authInfo, the platform captured at construction, not the platform
		// argument. TextUtils.isEmpty counts both null and "" as empty, so a missing "uid" key
		// hides the loading view.
		String uid = value.getString("uid");
		if (!TextUtils.isEmpty(uid)) {
			parent.parent.performShare(authInfo);
		} else {
			parent.parent.loadingView.hide();
		}

	}

	@Override
	public void onCancel(SharePlatform platform) {
		parent.parent.loadingView.hide();
	}

	@Override
	public void onStart(SharePlatform platform) {
		parent.parent.loadingView.show();
	}

}
