// Stands in for the share SDK's share-end notifier (the SDK's core is not in the tree).
package com.umeng.socialize.for_;

import android.app.Activity;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;

/**
 * The registered share listeners, and the end of a share made through another app; registered on
 * a config, it ends each share of its activity.
 */
public final class ShareNotifier implements SocializeListeners.SnsPostListener {
	public static final CallbackConfig listenerManager = IntentHelper.listenerManager;
	public static boolean sharePending;

	private final Activity activity;

	private ShareNotifier() {
		activity = null;
	}

	public ShareNotifier(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SharePlatform platform, int status, ShareEntity entity) {
		finishShare(activity, entity);
	}

	public static void finishShare(Activity activity, ShareEntity entity) {
		entity.setSharing(false);
	}
}
