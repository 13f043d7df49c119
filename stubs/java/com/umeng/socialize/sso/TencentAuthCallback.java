// Stands in for the share SDK's Tencent Weibo auth callback (the SDK's core is not in the tree).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

/** Passes a failed Tencent Weibo sign-in to the auth listener. */
class TencentAuthCallback implements AuthHelper.OnAuthListener {
	private final SocializeListeners.UMAuthListener listener;

	TencentAuthCallback(TencentSsoHandler handler, SocializeListeners.UMAuthListener listener, Activity activity) {
		this.listener = listener;
	}

	@Override
	public void onAuthFail(int result, String error) {
		if (listener != null) {
			listener.onError(new ShareException(result, error), SharePlatform.TENCENT);
		}
	}
}
