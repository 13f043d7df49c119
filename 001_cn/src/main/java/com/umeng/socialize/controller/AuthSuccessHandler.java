/*
 * Auth listener that reacts to a finished QQ authorization by enabling SSO on the owning
 * QQSsoHandler2 or by showing a short failure toast; onStart, onError and onCancel do nothing.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class AuthSuccessHandler implements SocializeListeners.UMAuthListener {

	final QQSsoHandler2 handler;
	
	AuthSuccessHandler(QQSsoHandler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onStart(SharePlatform platform) {
	}

	@Override
	public void onError(ShareException e, SharePlatform platform) {
	}

	@Override
	public void onComplete(Bundle value, SharePlatform platform) {
		// A non-empty "uid" in the result bundle counts as success; a missing or empty uid shows
		// the toast on the shared static context of QQSsoHandler2.
		String uid = value.getString("uid");
		if (!TextUtils.isEmpty(uid)) {
			handler.enableSso();
		} else {
			Toast.makeText(QQSsoHandler2.context, "授权失败",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
	}
	
}
