/*
 * Relays QQ SDK results to the owning QQSsoHandler2. Every outcome first calls upSignal, then
 * reports to the handler's own listener if one is set, and finally reports to the SnsPostListeners
 * registered in its shareConfig.
 */
package com.umeng.socialize.controller;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

class QQUiListener implements IUiListener {

	final QQSsoHandler2 controller;

	QQUiListener(QQSsoHandler2 controller) {
		this.controller = controller;
	}

	@Override
	public void onError(UiError e) {
		Log.d("UMQQSsoHandler", "分享失败! ==> errorCode = " + e.errorCode
				+ ", errorMsg = " + e.errorMessage.toLowerCase()
				+ ", detail = " + e.errorDetail);
		QQSsoHandler2.upSignal();
		// The SDK's errorCode is passed on as the status, unlike the fixed 200 used by the other
		// two callbacks; release is not called on this path.
		if (this.controller.listener != null) {
			this.controller.listener.onComplete(SharePlatform.QQ,
					e.errorCode, this.controller.entity);
		}
		this.controller.shareConfig.notifyPostComplete(
				SocializeListeners.SnsPostListener.class, SharePlatform.QQ,
				e.errorCode, this.controller.entity);
	}

	@Override
	public void onComplete(JSONObject response) {
		QQSsoHandler2.upSignal();
		if (this.controller.listener != null) {
			this.controller.listener.onComplete(SharePlatform.QQ, 200,
					this.controller.entity);
		}

		this.controller.shareConfig.notifyPostComplete(
				SocializeListeners.SnsPostListener.class, SharePlatform.QQ,
				200, this.controller.entity);
		// After a successful share the handler is released once both listeners have been notified.
		this.controller.release();
	}

	@Override
	public void onCancel() {
		QQSsoHandler2.upSignal();
		if (this.controller.listener != null) {
			// A cancel is reported with status 200, the same code as a completed share, so
			// listeners cannot tell the two apart by code.
			this.controller.listener.onComplete(SharePlatform.QQ, 200,
					this.controller.entity);
		}

		this.controller.shareConfig.notifyPostComplete(
				SocializeListeners.SnsPostListener.class, SharePlatform.QQ,
				200, controller.entity);
		this.controller.release();
	}
}
