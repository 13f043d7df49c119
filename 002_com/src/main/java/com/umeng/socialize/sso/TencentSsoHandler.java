/*
 * Runs Tencent Weibo single sign-on. doOauthVerify stores the listener and activity, signals
 * IntentHelper's handler, and registers with AuthHelper using getContent() as the numeric app id
 * and getTitle() as the secret. It then starts authorization and marks Tencent as the current
 * share platform. Later, onActivityResult turns the result for request code 5669 into onComplete,
 * onError or onCancel on the stored listener.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.controller.AuthController;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.do_.ShareException;

/** 通过SSO进行腾讯微博授权 */
public class TencentSsoHandler extends AuthController {
	private SocializeListeners.UMAuthListener listener;
	SharePlatform platform = SharePlatform.TENCENT;

	@Override
	public void doOauthVerify(final Activity activity, final SocializeListeners.UMAuthListener listener) {
        this.listener = listener;
        this.activity = activity;
        IntentHelper.handler.sendEmptyMessage(0);
        // Long.valueOf throws NumberFormatException when getContent() is not a decimal number,
        // before any registration happens.
        registerAndAuth(Long.valueOf(getContent()), getTitle(), activity, listener);
        ShareConfig.setSharePlatform(SharePlatform.TENCENT);
	}

	/**
	 * 注册腾讯微博api，并开始授权
	 */
	private void registerAndAuth(long appid, String consumerSecret, final Activity activity, final SocializeListeners.UMAuthListener listener) {
		AuthHelper.register(activity, appid, consumerSecret, new TencentAuthCallback(this, listener, activity));
		AuthHelper.auth(activity, "");
	}

	@Override
	public int getRequestCode() {
		// Must match the literal checked in onActivityResult, or every result is reported as a
		// cancel.
		return 5669;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (IntentHelper.progressDialog != null) {
			IntentHelper.progressDialog.setMessage("跳转编辑页中，请稍候...");
		}
		if (requestCode == 5669) {
			if (resultCode == Activity.RESULT_OK) {
				if (listener != null) {
					listener.onComplete(data.getExtras(), platform);
					return;
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled result that still carries data is treated as a login failure and
				// reported as an error, not a cancel.
				if (data != null) {
					listener.onError(new ShareException(activity.getResources()
							.getString(ResourceHelper.getResourceId(activity, ResourceHelper.ResourceType.STRING, "umeng_socialize_text_tencent_oauth_login_fail"))), platform);
					return;
				}
				listener.onCancel(platform);
				return;
			}
		}
		// 其余情况均视为取消授权
		if (listener != null) {
			listener.onCancel(platform);
		}
	}

	private Activity activity;

}
