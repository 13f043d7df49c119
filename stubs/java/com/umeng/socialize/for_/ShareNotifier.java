// Stands in for the share SDK's share-end notifier (the SDK's core is not in the tree).
package com.umeng.socialize.for_;

import android.app.Activity;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.task.IntentHelper;

/** The registered share listeners, and the end of a share made through another app. */
final class ShareNotifier {
	static final CallbackConfig listenerManager = IntentHelper.listenerManager;
	static boolean sharePending;

	private ShareNotifier() {
	}

	static void finishShare(Activity activity, ShareEntity entity) {
		entity.setSharing(false);
	}
}
