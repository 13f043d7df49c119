// Stands in for the QQ open SDK's app helper (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

import android.app.Activity;

/** The activity that the SDK's dialogs open on, and the signed-in user's token. */
public class AppUtils {
	public final Activity activity;
	public Object mQQToken;

	public AppUtils(Activity activity, Object token) {
		this.activity = activity;
		this.mQQToken = token;
	}
}
