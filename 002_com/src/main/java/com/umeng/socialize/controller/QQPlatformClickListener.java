/*
 * Handles a click on the custom QQ platform. It passes the post listener and entity to the
 * QQSsoHandler2 controller, sets the share content, then uses stored QQ credentials to choose
 * between authorizing and enabling SSO. The static fields MODE_1 and MODE_2 of QQSsoHandler2 keep
 * that state between clicks.
 */
package com.umeng.socialize.controller;

import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.media.UMediaObject;

class QQPlatformClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	final QQSsoHandler2 controller;
	QQPlatformClickListener(QQSsoHandler2 controller) {
		this.controller = controller;
	}
	@Override
	public void onClick(CustomPlatform platform, ShareEntity entity, SocializeListeners.SnsPostListener listener) {
		String content = null;
		UMediaObject shareMeida = null;
		
		controller.listener = listener;
		ShareConfig.setSharePlatform(SharePlatform.QQ);
		
		if (null != entity) {
			controller.entity = entity;
			UMShareMsg bean = controller.entity.getShareMessage();
			// Text and media come from the share message only in SHAKE mode with a message
			// present, and from the entity otherwise; a null entity leaves both null.
			if (bean == null || controller.entity.getShareMode() != ShareMode.SHAKE) {
				content = entity.getTextContent();
				shareMeida = entity.getMediaObject();
			} else {
				content = bean.content;
				shareMeida = bean.getMedia();
			}
		}

		controller.setShareContent(content, shareMeida);

		QQSsoHandler2.downSignal();

		/*
		 * 获取本地存储的QQ授权信息
		 */
		final String[] qq_token = OauthStore.getQQToken(QQSsoHandler2.INVALID);
		QqAuthTask authTask = new QqAuthTask(this);


		QQSsoHandler2.mobileType = true;

		/*
		 * 判断用户是否已经授权成功
		 */
		if (null == qq_token) {
			// With no stored token, an empty app id sends the user through authorization, while a
			// known app id prepares the Tencent client and enables SSO without one.
			if (TextUtils.isEmpty(QQSsoHandler2.MODE_1)) {
				controller.authorize(authTask);
				return;
			} else {
				controller.prepareTencent();
				controller.enableSso();
				return;
			}
		}

		/*
		 * 获取本地保存的QQ AppId
		 */
		QQSsoHandler2.MODE_1 = OauthStore.getQQAppId(QQSsoHandler2.INVALID);
		if (TextUtils.isEmpty(QQSsoHandler2.MODE_1)) {
			controller.authorize(authTask);
			return;
		}


		QQSsoHandler2.downSignal();
		
		// Rebuilds the client from the stored app id and token: index 1 is the open id, index 0 is
		// the access token, and index 2 is the second setAccessToken argument.
		QQSsoHandler2.MODE_2 = Tencent.createInstance(QQSsoHandler2.MODE_1,
				QQSsoHandler2.INVALID);

		QQSsoHandler2.MODE_2.setOpenId(qq_token[1]);
		QQSsoHandler2.MODE_2.setAccessToken(qq_token[0],
				qq_token[2]);

		controller.enableSso();

	}
}
