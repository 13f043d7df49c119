/*
 * Passes error, completion and cancel events on to a wrapped auth listener, skipping each call
 * when that listener is null. SsoAuthListener builds it around the caller's listener when it falls
 * back to web authorization.
 */
package com.umeng.socialize.controller.task;

import android.os.Bundle;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class ChainedAuthListener implements SocializeListeners.UMAuthListener {

    private final SocializeListeners.UMAuthListener listener;

    final SsoAuthListener parent;

    ChainedAuthListener(SsoAuthListener parent, SocializeListeners.UMAuthListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    /**
     * Nothing is forwarded here. During the web fallback the wrapped listener hears only the
     * outcome: error, complete or cancel.
     */
    @Override
    public void onStart(SharePlatform platform) {
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        if (null != listener) {
            listener.onError(e, platform);
        }
    }

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        if (null != listener) {
            listener.onComplete(value, platform);
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {
        if (null != listener) {
            listener.onCancel(platform);
        }
    }

}
