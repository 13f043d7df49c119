package com.umeng.socialize.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.error.SocializeException;

/**
 * Start, error and cancel are ignored; only completion moves the flow on.
 */
class AuthSuccessHandler implements SocializeListeners.UMAuthListener {

	final QQSsoHandler handler;
	
	AuthSuccessHandler(QQSsoHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onStart(SharePlatform2 platform) {
	}

	@Override
	public void onError(SocializeException e, SharePlatform2 platform) {
	}

	@Override
	public void onComplete(Bundle value, SharePlatform2 platform) {
		String uid = value.getString("uid");
		// A missing or empty uid counts as failed authorization and only shows a toast.
		if (!TextUtils.isEmpty(uid)) {
			handler.onAuthSuccess();
		} else {
			Toast.makeText(QQSsoHandler.context, "授权失败",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SharePlatform2 platform) {
	}
	
}
