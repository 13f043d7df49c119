/*
 * Wraps an authorization callback so that each outcome first updates stored auth data and is then
 * passed on to one primary listener and an optional array of extra listeners. On error or cancel
 * it sets the platform's state in the helper's auth store to 0 and clears saved credentials. On
 * completion with a bundle it sets state 1 and saves the token, openid and uid when they are
 * present. The primary listener is always notified before the array, which is walked in order.
 * onStart only forwards the call and touches no storage.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.AuthDb;
import com.umeng.socialize.do_.ShareException;

class AuthListenerWrapper implements UMAuthListener {

    final IntentHelper intentHelper;
    /**
     * Extra listeners are called after the primary one. When this is null, only the primary
     * listener is notified.
     */
    private final UMAuthListener[] listeners;
    private final UMAuthListener listener;
    private final Context context;

    AuthListenerWrapper(IntentHelper intentHelper, Context context, UMAuthListener listener, UMAuthListener[] listeners) {
        this.intentHelper = intentHelper;
        this.context = context;
        this.listener = listener;
        this.listeners = listeners;
    }

    @Override
    public void onError(ShareException error, SharePlatform platform) {
        // Storage is reset before any listener runs, so a listener that reads the auth store or
        // AuthDb already sees the cleared state.
        intentHelper.getAuthStore().setState(context, platform, 0);
        AuthDb.clearAuth(context, platform);
        if (listener != null) {
            listener.onError(error, platform);
        }

        if (listeners != null) {
            for (int i = 0, size = listeners.length; i < size; i++) {
                UMAuthListener statusListener = listeners[i];
                statusListener.onError(error, platform);
            }
        }
    }

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {

        if (value != null) {
            intentHelper.getAuthStore().setState(context, platform, 1);
            String uid = value.getString("uid");
            String accessToken = value.getString("access_token");
            String openId = value.getString("openid");
            // The token and openid are saved only as a pair, so a bundle holding one without the
            // other saves neither of them. The uid is stored on its own below.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                AuthDb.saveAuth(context, platform, accessToken, openId);
            }
            if (!TextUtils.isEmpty(uid)) {
                AuthDb.saveUid(context, platform, uid);
            }
        } else {
            // A null bundle sets state 0 but, unlike onError, does not clear saved credentials.
            // Listeners still receive onComplete with the null value.
            intentHelper.getAuthStore().setState(context, platform, 0);
        }

        if (listener != null) {
            listener.onComplete(value, platform);
        }

        if (listeners != null) {
            for (int i = 0, size = listeners.length; i < size; i++) {
                UMAuthListener statusListener = listeners[i];
                statusListener.onComplete(value, platform);
            }
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {
        intentHelper.getAuthStore().setState(context, platform, 0);
        AuthDb.clearAuth(context, platform);
        if (listener != null) {
            listener.onCancel(platform);
        }

        if (listeners != null) {
            for (int i = 0, size = listeners.length; i < size; i++) {
                UMAuthListener statusListener = listeners[i];
                statusListener.onCancel(platform);
            }
        }
    }

    @Override
    public void onStart(SharePlatform platform) {
        if (listener != null) {
            listener.onStart(platform);
        }

        if (listeners != null) {
            for (UMAuthListener item : listeners) {
                item.onStart(platform);
            }
        }
    }
}
