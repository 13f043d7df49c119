/*
 * Listens to a QQ token upload, and once the reported status is 200, copies the uploaded login
 * info into local OAuth storage so the stored QQ credentials match what was sent. onStart only
 * logs, and any other status changes nothing.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;

/**
 * QQ Token上传的回调, 上传成功后更新本地保存的授权信息
 */
class QQTokenUploader implements SocializeListeners.SocializeClientListener {

	final QQSsoHandler2 controller;
	
	private final SnsPairExt loginInfo;
	private final Context context;
	QQTokenUploader(QQSsoHandler2 controller, SnsPairExt loginInfo, Context context) {
		this.controller = controller;
		this.loginInfo = loginInfo;
		this.context = context;
	}


	@Override
	public void onStart() {
		Log.d("UMQQSsoHandler", "#### QQ TOKEN UPLOAD.");
	}
	
	@Override
	public void onComplete(int status, ShareEntity entity) {
		if (status == 200) {

			/*
			 * sso登陆成功后，同步更新本地保存的AccessToken
			 */

			if (null != loginInfo) {
				String uid = loginInfo.getSecondKey();
				SharePlatform platform = SharePlatform.fromKey(loginInfo.key);

				// Storage is updated only when the key names a known platform and the second key,
				// used as the user id, is non-empty; the access token stored is the pair's value.
				if (null != platform && !TextUtils.isEmpty(uid)) {
					OauthStore.saveUserId(
							context, platform, uid,
							"null");
					OauthStore.saveAccessToken(context,
							platform, loginInfo.value);
				}
				Log.d("UMQQSsoHandler", "##### QQ TOKEN UPLOAD DONE.");
			}

		}

	}



}
