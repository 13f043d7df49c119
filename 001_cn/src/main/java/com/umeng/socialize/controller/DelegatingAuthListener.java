package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.error.SocializeException;

class DelegatingAuthListener implements SocializeListeners.UMAuthListener {

	final QQSsoHandler handler;
	private final SocializeListeners.UMAuthListener delegate;

	DelegatingAuthListener(QQSsoHandler handler, SocializeListeners.UMAuthListener listener) {
		super();
		this.handler = handler;
		this.delegate = listener;
	}

	/**
	 * Start and error need a non-null delegate; complete and cancel accept a null one.
	 */
	@Override
	public void onStart(SharePlatform2 platform2) {
		delegate.onStart(platform2);
	}

	@Override
	public void onError(SocializeException e, SharePlatform2 platform2) {
		delegate.onError(e, platform2);
	}

	@Override
	public void onComplete(Bundle value, SharePlatform2 platform2) {
		// The handler continues on every completion, before the delegate is told, even when the
		// delegate is null.
		handler.onAuthSuccess();
		if (delegate != null) {
			delegate.onComplete(value, platform2);
		}
	}

	@Override
	public void onCancel(SharePlatform2 platform2) {
		if (delegate != null) {
			delegate.onCancel(platform2);
		}
	}
}
