package com.umeng.socialize.controller;

import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.SocialMedia;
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
	public void onClick(SocialMedia platform,
			ShareEntity content, SocializeListeners.SnsPostListener listener) {
		// 设置post监听器
				handler.postListener = listener;
				ShareConfig.selectPlatform(SharePlatform.QQ);
				
				String targetUrl = null;
				UMediaObject media = null;
				if (content != null) {
					handler.shareContent = content;			
					UMShareMsg shareMsg = handler.shareContent.getShareMsg();
					// Shake shares use the message text as the target URL and the message media;
					// other shares use the title and content media.
					if (shareMsg != null && handler.shareContent.getShareType() == ShareMode.SHAKE) {
						targetUrl = shareMsg.text;
						media = shareMsg.getMedia();
					} else {
						targetUrl = content.getTitle();
						media = content.getMedia();
					}
				}				
				handler.setShareInfo(targetUrl, media);
				QQSsoHandler2.prepareLogin();
				
				// 判断当前设备是否已经授权并且客户端有效
				String[] accessInfo = OauthStore.getAccessInfo(QQSsoHandler2.context);
				final QqInstallRunnable iInstall = new QqInstallRunnable(QQLoginClickListener.this) ;
				QQSsoHandler2.isLoggingIn = true;
				// With stored access info and a stored app id, the session is rebuilt without
				// authorizing; without an app id, authorization runs.
				if (accessInfo != null) {
					QQSsoHandler2.appId = OauthStore.getAppId(QQSsoHandler2.context);
					if (TextUtils.isEmpty(QQSsoHandler2.appId)) {
						handler.authorize(iInstall);
					} else {						
						QQSsoHandler2.prepareLogin();
						QQSsoHandler2.tencent = Tencent.createInstance(QQSsoHandler2.appId, QQSsoHandler2.context);
						// Index 1 is the open id, 0 the token, and 2 the expiry passed along with
						// it.
						QQSsoHandler2.tencent.setOpenId(accessInfo[1]);
						QQSsoHandler2.tencent.setAccessToken(accessInfo[0], accessInfo[2]);
						handler.onAuthSuccess();
					}
				} else {
					// With no stored token, authorize when no app id is known; otherwise log out
					// and continue.
					if (TextUtils.isEmpty(QQSsoHandler2.appId)) {
						handler.authorize(iInstall);
					} else {
						handler.logout();
						handler.onAuthSuccess();
					}
				}
	}

}
