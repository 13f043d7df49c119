/*
 * Fans each auth callback out to one primary listener and then to an array of extra listeners,
 * after recording the outcome and updating stored accounts. A completion with a bundle counts as 1
 * and saves the credentials found in it. A null bundle, an error or a cancel counts as 0, and
 * error and cancel also delete the platform's stored account. The primary listener and the array
 * may each be null, but the array's elements must be non-null, because each one is called
 * directly.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AccountDb;
import com.umeng.socialize.do_.ShareException;

class CompositeAuthListener implements SocializeListeners.UMAuthListener {

	private final Context context;

	final IntentHelper helper;
	private final SocializeListeners.UMAuthListener listener;
	/**
	 * Extra listeners, each notified after the primary listener and in array order.
	 */
	private final SocializeListeners.UMAuthListener[] listeners;

	CompositeAuthListener(IntentHelper helper, Context context,
			SocializeListeners.UMAuthListener listener,
			SocializeListeners.UMAuthListener[] listeners) {
		this.helper = helper;
		this.context = context;
		this.listener = listener;
		this.listeners = listeners;
	}

	@Override
	public void onError(ShareException e, SharePlatform platform) {
		helper.getEntity().recordCount(this.context, platform, 0);
		// The stored account is removed before any listener runs, so every listener already finds
		// no account for the platform.
		AccountDb.deleteAccount(this.context, platform);
		if (this.listener != null) {
			this.listener.onError(e, platform);
		}

		if (this.listeners != null) {
			for (SocializeListeners.UMAuthListener listener : this.listeners) {
				listener.onError(e, platform);
			}
		}
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		if (bundle != null) {
			helper.getEntity().recordCount(this.context, platform, 1);
			String uid = bundle.getString("uid");
			String accessKey = bundle.getString("access_key");
			String accessSecret = bundle.getString("access_secret");

			// The key and secret are saved only as a pair: if either is empty, neither is written,
			// while the uid below is saved on its own.
			if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(accessSecret)) {
				AccountDb.saveAccountSecret(this.context,
						platform, accessKey, accessSecret);
			}

			if (!TextUtils.isEmpty(uid)) {
				AccountDb.saveAccount(this.context, platform, uid);
			}
		} else {
			// A null bundle is counted as a failure but is still forwarded, so listeners receive
			// onComplete with a null bundle.
			helper.getEntity().recordCount(this.context, platform, 0);
		}

		if (this.listener != null) {
			this.listener.onComplete(bundle, platform);
		}

		if (this.listeners != null) {
			for (SocializeListeners.UMAuthListener listener : this.listeners) {
				listener.onComplete(bundle, platform);
			}
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
		helper.getEntity().recordCount(this.context, platform, 0);
		AccountDb.deleteAccount(this.context, platform);
		if (this.listener != null) {
			this.listener.onCancel(platform);
		}
		if (this.listeners != null) {
			for (SocializeListeners.UMAuthListener listener : this.listeners) {
				listener.onCancel(platform);
			}
		}
	}

	@Override
	public void onStart(SharePlatform platform) {
		if (this.listener != null) {
			this.listener.onStart(platform);
		}
		if (this.listeners != null) {
			for (SocializeListeners.UMAuthListener listener : this.listeners) {
				listener.onStart(platform);
			}
		}
	}

}
