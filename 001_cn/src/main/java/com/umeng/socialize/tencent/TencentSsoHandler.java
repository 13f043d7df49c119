/*
 * Starts a Tencent Weibo SSO login and relays its outcome to a UMAuthListener. authorize stores
 * the listener and activity, signals IntentHelper's handler, registers a TencentAuthCallback with
 * AuthHelper, starts auth, then sets TENCENT in ShareConfig. onActivityResult maps the result of
 * request 5669 onto the stored listener, so authorize must run first.
 */
package com.umeng.socialize.tencent;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.AbstractAuthController;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.do_.ShareException;

public class TencentSsoHandler extends AbstractAuthController {

	private Activity activity;
	
	@Override
	public int getType() {
		// Same request code that onActivityResult matches.
		return 5669;
	}

	
	SharePlatform platform = SharePlatform.TENCENT;
	private SocializeListeners.UMAuthListener authListener;

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {

		this.authListener = listener;
		this.activity = activity;

		IntentHelper.handler.sendEmptyMessage(0);
		// getTargetName must hold a decimal number; otherwise Long.valueOf throws
		// NumberFormatException before registration or the platform setting.
		registerAndAuthorize(Long.valueOf(getTargetName()), getPackageName(), activity, listener);
		ShareConfig.setSharePlatform(SharePlatform.TENCENT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != IntentHelper.progressDialog ) {
			IntentHelper.progressDialog.setMessage("跳转编辑页中，请稍候...");
		}
		
		// Other request codes, or result codes other than OK and canceled, fall through to
		// onCancel below.
		if (requestCode == 5669) {
			if (resultCode == Activity.RESULT_OK) {
				if ((null != this.authListener)) {
					this.authListener.onComplete(data.getExtras(), platform);
				}
				return;
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A canceled result carrying an intent counts as a failed login; without one it is
				// a user cancel.
				if (data != null) {
					this.authListener.onError(new ShareException(activity
									.getResources()
									.getString(ResourceHelper.getResourceId(activity,
											ResourceHelper.ResourceType.STRING,
											"umeng_socialize_text_tencent_oauth_login_fail"))), platform);
					return;
				}
				this.authListener.onCancel(platform);
				return;
			}
		}
		
		if (null != this.authListener) {
			this.authListener.onCancel(platform);
		}
	}

	private void registerAndAuthorize(long AppId, String AppSecret, Activity activity, SocializeListeners.UMAuthListener listener) {
		AuthHelper.register(activity, AppId, AppSecret, new TencentAuthCallback(this, listener, activity));
		AuthHelper.auth(activity, "");
	}
	
			
}
