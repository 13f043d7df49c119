package com.umeng.socialize.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareMode;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class WeixinClickListener implements
		SocializeListeners.OnCustomPlatformClickListener {
	
	final WeixinHandler controller;

	WeixinClickListener(WeixinHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(CustomPlatform platform, ShareEntity shareContents,
			SocializeListeners.SnsPostListener listener) {
		
		UMediaObject mediaObject = null;
		String title = null;
		if (shareContents != null) {
			// The content is stored in a static field before refreshShareContent is called, and is
			// kept even if the share stops below.
			WeixinHandler.currentShareContent = shareContents;
			this.controller.refreshShareContent();
			UMShareMsg weixinSharemedia = shareContents.getShareMsg();
			// SHAKE shares take text and media from the share message. Every other type, or a null
			// message, uses the helper's content and media.
			if (weixinSharemedia != null && WeixinHandler.currentShareContent.getShareType() == ShareMode.SHAKE) {
				title = weixinSharemedia.text;
				mediaObject = weixinSharemedia.getMedia();
			}else {
				title = shareContents.getTextContent();
				mediaObject = shareContents.getMediaObject();
			}
		}
		
		// The custom listener runs before the install and API checks, so it fires even when WeChat
		// is missing.
		if (this.controller.customClickListener != null) {
			this.controller.customClickListener.onClick(platform, shareContents, listener);
		}
		// The post listener is stored statically even when a check below returns early.
		WeixinHandler.snsPostListener = listener;

		if (!WeixinHandler.wxApi.isWXAppInstalled()) {
            Toast.makeText(this.controller.context, "你还没有安装微信", Toast.LENGTH_SHORT).show();  
            return;  
        }
				
		if (!WeixinHandler.wxApi.isWXAppSupportAPI()) {
          Toast.makeText(this.controller.context, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();  
        	return;  
        }
		
		
		// Needs media or non-empty text. Null shareContents always ends here.
		if (mediaObject == null && TextUtils.isEmpty(title)) {
			Toast.makeText(this.controller.context, "请设置分享内容...",
					Toast.LENGTH_SHORT).show();
			return;
		}

		this.controller.shareToWeixin(
				title,
				this.controller.toWeixinMedia(mediaObject));

	}
}
