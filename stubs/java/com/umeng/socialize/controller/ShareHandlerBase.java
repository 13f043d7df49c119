// Stands in for the share SDK's base of app-based share handlers (the SDK's core is not in the tree).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** A platform shared through its own app: whether the app is there, and the share itself. */
abstract class ShareHandlerBase {
	Context context;
	CustomPlatform platformInfo;

	abstract boolean isInstalled();

	abstract void shareWithListener(CustomPlatform platform, ShareEntity entity,
			SocializeListeners.SnsPostListener listener);
}
