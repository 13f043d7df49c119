/*
 * Click handler for the custom QQ platform: it stores the post listener and share entity on
 * QQSsoHandler2, picks the text and media to share, then either reuses stored QQ credentials or
 * starts authorization. The statics it sets on QQSsoHandler2 (MODE_1, MODE_2, mobileType) are
 * shared by every instance.
 */
package com.umeng.socialize.controller;

import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.media.UMediaObject;

class QQLoginClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	final QQSsoHandler2 handler;
	
	QQLoginClickListener(QQSsoHandler2 handler) {
		this.handler = handler;
	}
	
	
	@Override
	public void onClick(CustomPlatform platform,
			ShareEntity content, SocializeListeners.SnsPostListener listener) {
		// 设置post监听器
				handler.listener = listener;
				ShareConfig.setSharePlatform(SharePlatform.QQ);
				
				String targetUrl = null;
				UMediaObject media = null;
				if (content != null) {
					handler.entity = content;			
					UMShareMsg shareMsg = handler.entity.getShareMessage();
					// In SHAKE mode with a message, the message's content and media are shared;
					// otherwise the entity's own text and media object are used. A null content
					// leaves both null.
					if (shareMsg != null && handler.entity.getShareMode() == ShareMode.SHAKE) {
						targetUrl = shareMsg.content;
						media = shareMsg.getMedia();
					} else {
						targetUrl = content.getTextContent();
						media = content.getMediaObject();
					}
				}				
				handler.setShareContent(targetUrl, media);
				QQSsoHandler2.downSignal();
				
				// 判断当前设备是否已经授权并且客户端有效
				String[] accessInfo = OauthStore.getQQToken(QQSsoHandler2.INVALID);
				final QqInstallRunnable iInstall = new QqInstallRunnable(QQLoginClickListener.this) ;
				QQSsoHandler2.mobileType = true;
				// With a stored token and a stored app id, a Tencent instance is built from them;
				// an empty app id falls back to authorize. Without a token, authorize runs when
				// MODE_1 is empty, and prepareTencent runs otherwise.
				if (accessInfo != null) {
					QQSsoHandler2.MODE_1 = OauthStore.getQQAppId(QQSsoHandler2.INVALID);
					if (TextUtils.isEmpty(QQSsoHandler2.MODE_1)) {
						handler.authorize(iInstall);
					} else {						
						QQSsoHandler2.downSignal();
						QQSsoHandler2.MODE_2 = Tencent.createInstance(QQSsoHandler2.MODE_1, QQSsoHandler2.context);
						QQSsoHandler2.MODE_2.setOpenId(accessInfo[1]);
						QQSsoHandler2.MODE_2.setAccessToken(accessInfo[0], accessInfo[2]);
						handler.enableSso();
					}
				} else {
					if (TextUtils.isEmpty(QQSsoHandler2.MODE_1)) {
						handler.authorize(iInstall);
					} else {
						handler.prepareTencent();
						handler.enableSso();
					}
				}
	}

}
