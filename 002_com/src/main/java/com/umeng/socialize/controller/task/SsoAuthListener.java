/*
 * Wraps a caller's auth listener for an SSO attempt. Start, completion and cancel pass straight
 * through. An SSO error is logged and turned into a web authorization through the controller, with
 * a ChainedAuthListener wrapping the same caller listener. The caller therefore never receives the
 * SSO error itself, only the outcome of the web attempt.
 */
package com.umeng.socialize.controller.task;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class SsoAuthListener implements SocializeListeners.UMAuthListener {

    private final SocializeListeners.UMAuthListener listener;

    /**
     * Kept only for the web fallback, which needs an Activity.
     */
    private final Activity activity;

    final IntentHelper controller;

    SsoAuthListener(IntentHelper controller, SocializeListeners.UMAuthListener listener, Activity activity) {
        this.controller = controller;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onStart(SharePlatform platform) {
        if (null != listener) {
            listener.onStart(platform);
        }
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        Log.e("com.umeng.socialize", "do auth by sso failed." + e.toString());
        Log.e(IntentHelper.TAG, "", e);
        // SSO failed: fall back to web authorization
        SocializeListeners.UMAuthListener h = new ChainedAuthListener(this, listener);
        // The original listener is not told of the SSO error. The web flow's result arrives
        // through the chained listener instead. Its start event is not forwarded, so the caller
        // sees a single onStart.
        controller.authByWeb(activity, platform, h);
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
