/*
 * Reacts to a finished authorization for QQSsoHandler2, and only onComplete does anything. If the
 * returned bundle carries a non-empty "uid", it enables SSO on the controller; otherwise it shows
 * a short failure toast with QQSsoHandler2.INVALID as the context. Start, error and cancel events
 * are ignored.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class AuthResultListener implements SocializeListeners.UMAuthListener {
	final QQSsoHandler2 controller;
	AuthResultListener(QQSsoHandler2 controller) {
		this.controller = controller;
	}

	@Override
	public void onStart(SharePlatform platform) {
	}

	@Override
	public void onError(ShareException e, SharePlatform platform) {
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		if (!TextUtils.isEmpty(bundle.getString("uid"))) {
			controller.enableSso();
		} else {
			Toast.makeText(QQSsoHandler2.INVALID,
					"授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
	}

}
