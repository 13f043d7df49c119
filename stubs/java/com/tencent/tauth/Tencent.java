// Stands in for the QQ open SDK's entry point (the QQ SDK is not in the tree).
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The app id and session of QQ. A share is handed to the QQ app by a send intent; without the QQ
 * app the listener gets an error.
 */
public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private final String appId;

	private Tencent(String appId, Context context) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void setOpenId(String openId) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
	}

	/** Sends params "summary" (text) and "imageLocalUrl" to the QQ app. */
	public void shareToQQ(Context from, Bundle params, IUiListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, params.getString("summary"));
		if (from.getPackageManager().resolveActivity(intent, 0) == null) {
			listener.onError(new UiError(-6, "QQ is not installed", appId));
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
		// Reports success once the intent starts in this stub; the QQ SDK reports when QQ returns.
		listener.onComplete(new JSONObject());
	}
}
