/*
 * Wraps a caller's auth listener so that a completed authorization first calls enableSso on
 * QQSsoHandler2 and then forwards the result; start, error and cancel go straight to the wrapped
 * listener.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class DelegatingAuthListener implements SocializeListeners.UMAuthListener {

	final QQSsoHandler2 handler;
	private final SocializeListeners.UMAuthListener delegate;

	DelegatingAuthListener(QQSsoHandler2 handler, SocializeListeners.UMAuthListener listener) {
		super();
		this.handler = handler;
		this.delegate = listener;
	}

	@Override
	public void onStart(SharePlatform platform2) {
		delegate.onStart(platform2);
	}

	@Override
	public void onError(ShareException e, SharePlatform platform2) {
		delegate.onError(e, platform2);
	}

	@Override
	public void onComplete(Bundle value, SharePlatform platform2) {
		// enableSso runs before the delegate hears of the result, and it runs even when no
		// delegate was given, because the null check guards only the forwarding.
		handler.enableSso();
		if (delegate != null) {
			delegate.onComplete(value, platform2);
		}
	}

	@Override
	public void onCancel(SharePlatform platform2) {
		if (delegate != null) {
			delegate.onCancel(platform2);
		}
	}
}
