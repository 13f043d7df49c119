// Stands in for the share SDK's share-result notifier (the SDK's core is not in the tree).
package com.umeng.socialize.notify;

import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** Registered on a config, it logs the end of each share. */
public class SimpleNotifier implements SocializeListeners.SnsPostListener {
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SharePlatform platform, int status, ShareEntity entity) {
		Log.d("SimpleNotifier", "share to " + platform + " ended with " + status);
	}
}
