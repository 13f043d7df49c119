// Stands in for the share SDK's QQ handler (the SDK's core and the QQ SDK are not in the tree).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.IntentHelper;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import org.json.JSONObject;

/**
 * QQ as a board item. With an app id, a share goes to the QQ app through the QQ SDK stand-in;
 * without one the auth step runs first.
 */
public class QQSsoHandler2 extends AuthController {
	/** A step to run once QQ is ready. */
	public interface Callback {
		void call();
	}

	/** The board item's name: the board names the item by its platform. */
	public static class PlatformConfig {
		public void setName(String name) {
		}
	}

	public static Activity INVALID;
	public static Context context;
	public static String MODE_1;
	public static Tencent MODE_2;
	public static boolean mobileType;
	private static int pending;

	public SocializeListeners.SnsPostListener listener;
	public ShareEntity entity;
	public ShareConfig shareConfig = ShareConfig.getInstance();
	public SocializeListeners.UMAuthListener authListener;
	public boolean timedOut;
	public final IntentHelper.AuthStore authStore = new IntentHelper.AuthStore();
	public final Handler handler = new Handler(Looper.getMainLooper());
	private final PlatformConfig platformConfig = new PlatformConfig();
	private boolean authFlag;
	private String text;
	private UMediaObject media;

	QQSsoHandler2(Activity activity, String appId) {
		INVALID = activity;
		context = activity;
		if (appId != null && appId.length() > 0) {
			MODE_1 = appId;
		}
	}

	public static synchronized void downSignal() {
		pending++;
	}

	public static synchronized void upSignal() {
		if (pending > 0) {
			pending--;
		}
	}

	public void setPlatformName(String name) {
	}

	public PlatformConfig getPlatformConfig() {
		return platformConfig;
	}

	public void setAuthFlag(boolean authFlag) {
		this.authFlag = authFlag;
	}

	public CustomPlatform buildCustomPlatform() {
		CustomPlatform item = new CustomPlatform(SharePlatform.QQ.toString(),
				ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE, "umeng_socialize_qq_on"));
		item.oauth = authFlag;
		item.clickListener = new QQPlatformClickListener(this);
		return item;
	}

	public void setShareContent(String text, UMediaObject media) {
		this.text = text;
		this.media = media;
	}

	public void prepareTencent() {
		MODE_2 = Tencent.createInstance(MODE_1, INVALID);
	}

	public void prepareAuth() {
		authListener = new AuthResultListener(this);
	}

	public void authorize(Callback step) {
		step.call();
	}

	public void authorize(SocializeListeners.UMAuthListener listener) {
		doOauthVerify(INVALID, listener);
	}

	/** QQ sign-in can't be had: the uid kept for QQ (if any) stands for the signed-in user. */
	@Override
	public void doOauthVerify(Activity activity, SocializeListeners.UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(SharePlatform.QQ);
		String uid = OauthStore.getUserId(activity, SharePlatform.QQ);
		if (uid.length() == 0) {
			listener.onError(new ShareException(-1, "QQ sign-in is not available"), SharePlatform.QQ);
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		listener.onComplete(values, SharePlatform.QQ);
	}

	public void doWebAuth() {
		doOauthVerify(INVALID, authListener);
	}

	/** Sends the content to the QQ app; QQUiListener tells the listeners how it went. */
	public void enableSso() {
		if (MODE_2 == null) {
			prepareTencent();
		}
		Bundle params = new Bundle();
		params.putString("summary", text);
		if (media instanceof UMImage) {
			params.putString("imageLocalUrl", ((UMImage) media).getImagePath());
		}
		MODE_2.shareToQQ(INVALID, params, new QQUiListener(this));
	}

	/** QQ's sign-in answer as a token of the signed-in user. */
	public TokenInfo toTokenInfo(JSONObject values) {
		return new TokenInfo(SharePlatform.QQ, values.optString("openid", ""), values.optString("access_token", ""));
	}

	/** Sends the token to the share server; TokenUploadListener keeps it once the server took it. */
	public void uploadToken(Context context, TokenInfo token) {
		new QQTokenUploader2(this, new TokenUploadListener(this, token, context), context, token).execute();
	}

	public void release() {
		text = null;
		media = null;
		listener = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
