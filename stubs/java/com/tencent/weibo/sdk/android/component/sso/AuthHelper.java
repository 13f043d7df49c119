// Stands in for the Tencent Weibo SDK's SSO helper (the Tencent Weibo SDK is not in the tree).
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

/** Tencent Weibo sign-in can't be had here: auth() tells the registered listener it failed. */
public final class AuthHelper {
	/** Hears how a Tencent Weibo sign-in ended. */
	public interface OnAuthListener {
		void onAuthFail(int result, String error);
	}

	private static OnAuthListener listener;

	private AuthHelper() {
	}

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		// Stub ignores appId and appSecret, which the Tencent Weibo SDK signs in with.
		listener = authListener;
	}

	public static void auth(Context context, String name) {
		if (listener != null) {
			listener.onAuthFail(-1, "Tencent Weibo sign-in is not available");
		}
	}
}
