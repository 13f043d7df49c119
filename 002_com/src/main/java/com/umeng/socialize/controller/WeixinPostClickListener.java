/*
 * Handles a WeChat click. It stores the entity in WeixinHandler's static state and chooses the
 * text and media. It then forwards the click to any extra listener and checks that WeChat is
 * installed, supports the API, and has something to send, before calling shareContent with the
 * converted media.
 */
package com.umeng.socialize.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class WeixinPostClickListener implements
		SocializeListeners.OnCustomPlatformClickListener {

	final WeixinHandler controller;

	WeixinPostClickListener(WeixinHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(CustomPlatform customPlatform, ShareEntity shareEntity,
			SocializeListeners.SnsPostListener snsPostListener) {
		String sharedContent = null;
		UMediaObject uMediaObject = null;

		if (shareEntity != null) {
			// The entity goes into the static field before prepareShare runs, and the shake-mode
			// check below reads it back from there.
			WeixinHandler.shareEntity = shareEntity;
			controller.prepareShare();
			UMShareMsg shareMsg = shareEntity.getShareMessage();
			// in shake mode the content comes from the share message
			if ((shareMsg != null)
					&& (WeixinHandler.shareEntity.getShareMode() == ShareMode.SHAKE)) {
				sharedContent = shareMsg.content;
				uMediaObject = shareMsg.getMedia();
			} else {
				sharedContent = shareEntity.getTextContent();
				uMediaObject = shareEntity.getMediaObject();
			}
		}

		// The extra listener runs before the install and content checks, so it is notified even
		// when the share is then aborted.
		if (controller.platformClickListener != null) {
			controller.platformClickListener.onClick(customPlatform,
					shareEntity, snsPostListener);
		}
		// The post listener is stored statically even when a check below ends the share.
		WeixinHandler.postListener = snsPostListener;
		if (!WeixinHandler.api.isWXAppInstalled()) {
			Toast.makeText(controller.context, "你还没有安装微信", 0).show();
			return;
		}

		if (!WeixinHandler.api.isWXAppSupportAPI()) {
			Toast.makeText(controller.context, "你安装的微信版本不支持当前API", 0).show();
			return;

		}
		// Sharing goes ahead if media or non-empty text exists; for example, text "hi" with null
		// media passes, while null media and empty text stop here.
		if ((uMediaObject == null) && (TextUtils.isEmpty(sharedContent))) {
			Toast.makeText(controller.context, "请设置分享内容...", 0).show();
			return;
		}

		controller.shareContent(sharedContent,
				controller.toWxMediaObject(uMediaObject));
	}
}
