/*
 * Adds user-facing failure toasts in front of a wrapped auth listener, then forwards every
 * callback unchanged to that listener when it is non-null. A long toast appears on error and on a
 * completion whose bundle has an empty uid. Start and cancel show nothing.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class ToastAuthListener implements SocializeListeners.UMAuthListener {

	private final Context context;

	final IntentHelper helper;
	private final SocializeListeners.UMAuthListener listener;

	ToastAuthListener(IntentHelper helper, SocializeListeners.UMAuthListener listener,
			Context context) {
		this.helper = helper;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onStart(SharePlatform platform) {
		if (this.listener != null) {
			this.listener.onStart(platform);
		}
	}

	@Override
	public void onError(ShareException e, SharePlatform platform) {
		Toast.makeText(this.context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
		if (this.listener != null) {
			this.listener.onError(e, platform);
		}
	}

	@Override
	public void onComplete(Bundle bundle, SharePlatform platform) {
		// The bundle must be non-null here, since getString is called on it directly. A missing
		// uid key and an empty uid both trigger the toast, because isEmpty treats null as empty.
		if (TextUtils.isEmpty(bundle.getString("uid"))) {
			Toast.makeText(this.context, "授权失败,请重试！", Toast.LENGTH_LONG).show();
		}

		// The listener is still told of completion even when the toast reported a failure, so it
		// must check the uid itself.
		if (this.listener != null) {
			this.listener.onComplete(bundle, platform);
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
		if (this.listener != null)
			this.listener.onCancel(platform);
	}
}
