package com.umeng.socialize.controller;

import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.bean.ShareConfig2;
import com.umeng.socialize.bean.SocialMedia;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.TokenStore;
import com.umeng.socialize.media.UMediaObject;

class QQLoginClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	final QQSsoHandler handler;
	
	QQLoginClickListener(QQSsoHandler handler) {
		this.handler = handler;
	}
	
	
	@Override
	public void onClick(SocialMedia platform,
			ShareContentHelper content, SocializeListeners.SnsPostListener listener) {
		// 设置post监听器
				handler.postListener = listener;
				SocializeConfig.selectPlatform(SharePlatform2.QQ);
				
				String targetUrl = null;
				UMediaObject media = null;
				if (content != null) {
					handler.shareContent = content;			
					UMShareMsg shareMsg = handler.shareContent.getShareMsg();
					// Shake shares use the message text as the target URL and the message media;
					// other shares use the title and content media.
					if (shareMsg != null && handler.shareContent.getShareType() == ShareConfig2.SHAKE) {
						targetUrl = shareMsg.text;
						media = shareMsg.getMedia();
					} else {
						targetUrl = content.getTitle();
						media = content.getMedia();
					}
				}				
				handler.setShareInfo(targetUrl, media);
				QQSsoHandler.prepareLogin();
				
				// 判断当前设备是否已经授权并且客户端有效
				String[] accessInfo = TokenStore.getAccessInfo(QQSsoHandler.context);
				final QqInstallRunnable iInstall = new QqInstallRunnable(QQLoginClickListener.this) ;
				QQSsoHandler.isLoggingIn = true;
				// With stored access info and a stored app id, the session is rebuilt without
				// authorizing; without an app id, authorization runs.
				if (accessInfo != null) {
					QQSsoHandler.appId = TokenStore.getAppId(QQSsoHandler.context);
					if (TextUtils.isEmpty(QQSsoHandler.appId)) {
						handler.authorize(iInstall);
					} else {						
						QQSsoHandler.prepareLogin();
						QQSsoHandler.tencent = Tencent.createInstance(QQSsoHandler.appId, QQSsoHandler.context);
						// Index 1 is the open id, 0 the token, and 2 the expiry passed along with
						// it.
						QQSsoHandler.tencent.setOpenId(accessInfo[1]);
						QQSsoHandler.tencent.setAccessToken(accessInfo[0], accessInfo[2]);
						handler.onAuthSuccess();
					}
				} else {
					// With no stored token, authorize when no app id is known; otherwise log out
					// and continue.
					if (TextUtils.isEmpty(QQSsoHandler.appId)) {
						handler.authorize(iInstall);
					} else {
						handler.logout();
						handler.onAuthSuccess();
					}
				}
	}

}
