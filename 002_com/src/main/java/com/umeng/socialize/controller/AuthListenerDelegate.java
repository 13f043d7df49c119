/*
 * Forwards each auth callback to the wrapped listener. On completion it first calls release() on
 * the held handler, then passes the result on.
 */
package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class AuthListenerDelegate implements SocializeListeners.UMAuthListener {
    final QQSsoHandler2 request;
    private final SocializeListeners.UMAuthListener delegate;

    AuthListenerDelegate(QQSsoHandler2 request, SocializeListeners.UMAuthListener delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public void onStart(SharePlatform platform) {
        delegate.onStart(platform);
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        delegate.onError(e, platform);
    }

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        // Release runs before the null check, so the handler is released on every completion even
        // when no delegate listens.
        request.release();
        if(delegate != null)
            delegate.onComplete(value, platform);
    }

    @Override
    public void onCancel(SharePlatform platform) {
        if(delegate != null)
            delegate.onCancel(platform);
    }
}
