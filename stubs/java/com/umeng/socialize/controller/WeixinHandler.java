// Stands in for the share SDK's WeChat handler (the SDK's core and the WeChat SDK are not in the tree).
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;

/**
 * WeChat (or its timeline, when auth is on) as a board item. A share is handed to the WeChat app
 * by a send intent; the post listener then hears 200.
 */
public class WeixinHandler {
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** Whether the WeChat app can take a share. */
	public static class Api {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		public boolean isWXAppInstalled() {
			return context.getPackageManager().resolveActivity(sendIntent(), 0) != null;
		}

		/**
		 * In this stub this repeats isWXAppInstalled; the WeChat SDK's method of that name also
		 * checks that the installed WeChat supports the SDK's API, so an old WeChat passes here.
		 */
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}
	}

	public static ShareEntity shareEntity;
	public static SocializeListeners.SnsPostListener postListener;
	public static Api api;

	public final Context context;
	public SocializeListeners.OnCustomPlatformClickListener platformClickListener;
	private String title;
	private String targetUrl;
	private boolean authEnabled;

	WeixinHandler(Context context, String appId) {
		this.context = context;
		api = new Api(context);
	}

	private static Intent sendIntent() {
		return new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain");
	}

	/** The board names the item by its platform, not by the description. */
	public void setDescription(String description) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setAuthEnabled(boolean authEnabled) {
		this.authEnabled = authEnabled;
	}

	private SharePlatform platform() {
		return authEnabled ? SharePlatform.WEIXIN_CIRCLE : SharePlatform.WEIXIN;
	}

	public CustomPlatform getCustomPlatform() {
		CustomPlatform item = new CustomPlatform(platform().toString(),
				ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE, "umeng_socialize_wechat"));
		item.clickListener = new WeixinPostClickListener(this);
		return item;
	}

	/** Marks the entity as in a WeChat share until the pick's hand-off (or its refusal) has ended. */
	public void prepareShare() {
		final ShareEntity entity = shareEntity;
		entity.setSharing(true);
		IntentHelper.handler.post(new Runnable() {
			@Override
			public void run() {
				entity.setSharing(false);
			}
		});
	}

	/** The local file of an image to attach; null for other media. */
	public File toWxMediaObject(UMediaObject media) {
		if (media instanceof UMImage && ((UMImage) media).getImagePath() != null) {
			return new File(((UMImage) media).getImagePath());
		}
		return null;
	}

	public void shareContent(String text, File image) {
		Intent intent = sendIntent();
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, targetUrl != null ? text + " " + targetUrl : text);
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// A send intent started this way returns no result, so 200 goes out as soon as WeChat
		// opens, even if the user then cancels.
		if (postListener != null) {
			postListener.onComplete(platform(), 200, shareEntity);
		}
	}
}
