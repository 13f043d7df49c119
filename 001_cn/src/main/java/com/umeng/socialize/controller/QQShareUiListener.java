package com.umeng.socialize.controller;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;

class QQShareUiListener implements IUiListener {

	final QQSsoHandler2 handler;

	QQShareUiListener(QQSsoHandler2 handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onError(UiError e) {
		Log.d("UMQQSsoHandler", "分享失败! ==>" + " errorCode = " + e.errorCode + ", errorMsg = " + e.errorMessage.toLowerCase() + ", detail = " + e.errorDetail);
		// Errors finish the share but, unlike complete and cancel, do not release the handler.
		QQSsoHandler2.finishShare();
		// The per-call listener, if set, and all registered listeners get the result; errors pass
		// the QQ error code.
		if (handler.postListener != null) {
			handler.postListener.onComplete(SharePlatform.QQ, e.errorCode, handler.shareContent);
		}
		handler.controller.notifyListeners(SocializeListeners.SnsPostListener.class, SharePlatform.QQ, e.errorCode, handler.shareContent);
	}

	@Override
	public void onComplete(JSONObject response) {
		QQSsoHandler2.finishShare();
		if (handler.postListener != null) {
			handler.postListener.onComplete(SharePlatform.QQ, 200, handler.shareContent);
		}
		handler.controller.notifyListeners(SocializeListeners.SnsPostListener.class, SharePlatform.QQ, 200, handler.shareContent);
		handler.release();
	}

	@Override
	public void onCancel() {
		// Cancel is reported as code 200, the same as success.
		QQSsoHandler2.finishShare();
		if (handler.postListener != null) {
			handler.postListener.onComplete(SharePlatform.QQ, 200, handler.shareContent);
		}
		handler.controller.notifyListeners(SocializeListeners.SnsPostListener.class, SharePlatform.QQ, 200, handler.shareContent);
		handler.release();
	}
}
