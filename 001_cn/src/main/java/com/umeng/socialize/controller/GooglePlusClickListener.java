/*
 * Shares to Google+ by intent in the same order as the other intent listeners: take text and media
 * from the content, signal the IntentHelper handler, set the static share platform, then build an
 * intent and resolve it for the Google channel. A resolved intent is started and then recorded
 * under the key with the tag googleplus; otherwise a toast appears and the SnsPostListener is
 * unused.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareChannel;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.media.UMediaObject;

class GooglePlusClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	private final Context context;

	private final String shareKey;

	GooglePlusClickListener(Context context, String serviceKey) {
		this.context = context;
		this.shareKey = serviceKey;
	}

	@Override
	public void onClick(CustomPlatform platform,
			ShareEntity shareContents, SocializeListeners.SnsPostListener snsPostListener) {
		String mTitle = null;
		UMediaObject mediaObject = null;
		if (shareContents != null) {
			mTitle = shareContents.getTextContent();
			mediaObject = shareContents.getMediaObject();
		}
		IntentHelper.handler.sendEmptyMessage(0);
		ShareConfig.setSharePlatform(SharePlatform.GOOGLEPLUS);

		Intent target = IntentHelper.createShareIntent(context, mTitle, mediaObject);
		// The intent keeps whatever type createShareIntent gave it, with no text/plain override
		// applied here.
		Intent shareIntent = IntentHelper.resolveShareIntent(context,
				ShareChannel.GOOGLE,
				target);

		if (shareIntent != null) {
			context.startActivity(shareIntent);

			DialogHelper.recordShare(context, shareKey, mTitle, mediaObject,
					"googleplus");
		} else {
			Toast.makeText(context, "sorry, you haven't installed Google+ yet.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
