/*
 * Wraps one primary auth listener and an optional array of extra ones. Before passing each auth
 * outcome on, it keeps the controller's auth state and the stored tokens in step with that
 * outcome. Error and cancel reset the state to 0 and clear the saved credentials, while completion
 * with a bundle sets the state to 1 and saves whatever token fields the bundle holds. In every
 * callback the primary listener is called first, then each array entry in order.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.db.AuthDb;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.do_.ShareException;

class CompositeAuthListener implements UMAuthListener {
    final IntentHelper controller;
    private final Context context;
    private final UMAuthListener listener;
    private final UMAuthListener[] listeners;

    CompositeAuthListener(IntentHelper shareController, Context context, UMAuthListener listener, UMAuthListener[] listeners) {
        super();
        controller = shareController;
        this.context = context;
        this.listener = listener;
        this.listeners = listeners;
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        // The state is reset and the credentials cleared before any listener runs, so every
        // listener already sees the logged-out state.
        controller.getAuthStore().setState(context, platform, 0);
        AuthDb.clearAuth(context, platform);

        if (listener != null) {
            listener.onError(e, platform);
        }

        if (listeners != null) {
            // Array entries are called without a null check, so each element must be non-null.
            for (UMAuthListener ulistener : listeners) {
                ulistener.onError(e, platform);
            }
        }
    };

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        // A null bundle marks the platform as not authorized but, unlike error and cancel, leaves
        // any saved credentials in place.
        if (value != null) {
            controller.getAuthStore().setState(context, platform, 1);
            String uid = value.getString("uid");
            String access_token = value.getString("access_token");
            String openid = value.getString("openid");

            // The token and openid are saved only as a pair: a bundle with an access_token but no
            // openid stores neither of them, though a non-empty uid is still saved separately.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openid)) {
                AuthDb.saveAuth(context, platform, access_token, openid);
            }

            if (!TextUtils.isEmpty(uid)) {
                AuthDb.saveUid(context, platform, uid);
            }
        } else {
            controller.getAuthStore().setState(context, platform, 0);
        }

        if (listener != null) {
            listener.onComplete(value, platform);
        }

        if (listeners != null) {
            for (UMAuthListener ulistener : listeners) {
                ulistener.onComplete(value, platform);
            }
        }

    };

    @Override
    public void onCancel(SharePlatform platform) {
        controller.getAuthStore().setState(context, platform, 0);
        AuthDb.clearAuth(context, platform);

        if (listener != null) {
            listener.onCancel(platform);
        }

        if (listeners != null) {
            for (UMAuthListener ulistener : listeners) {
                ulistener.onCancel(platform);
            }
        }
    }

    @Override
    public void onStart(SharePlatform platform) {
        if (listener != null) {
            listener.onStart(platform);
        }

        if (listeners != null) {
            for (UMAuthListener ulistener : listeners) {
                ulistener.onStart(platform);
            }
        }
    };
}
