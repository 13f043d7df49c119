// Stands in for the share SDK's handler factory (the SDK's core is not in the tree).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

public final class HandlerFactory {
	private HandlerFactory() {
	}

	/** A WeChat handler for the app id. */
	public static WeixinHandler createCustomHandler(Context context, String appId) {
		return new WeixinHandler(context, appId);
	}

	/** A QQ handler for the app id. */
	public static QQSsoHandler2 createSsoHandler(Activity activity, String appId) {
		return new QQSsoHandler2(activity, appId);
	}
}
