/*
 * Wraps a client listener so that a successful result also stores a token that was obtained
 * elsewhere. Both callbacks forward to the wrapped listener if it is non-null. onComplete first
 * saves the token when the status is 200.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.db.AuthDb;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

/**
 * On success, stores the given token for its platform before forwarding to the wrapped listener.
 */
class TokenSavingListener implements SocializeClientListener {
    final IntentHelper controller;
    private final SocializeClientListener listener;
    private final TokenInfo token;
    private final Context context;

    TokenSavingListener(IntentHelper shareController, SocializeClientListener listener, TokenInfo token, Context context) {
        controller = shareController;
        this.listener = listener;
        this.token = token;
        this.context = context;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, ShareEntity socializeEntity) {
        if (status == 200 && token != null) {
            String access_token = token.getAccessToken();
            SharePlatform platform = SharePlatform.fromValue(token.platformCode);
            // The count is recorded for every 200 result that has a token, before the platform and
            // the access token are checked.
            socializeEntity.recordCount(context, platform, 0x000D);
            if (platform != null && !TextUtils.isEmpty(access_token)) {
                // The token carries no openid, so the literal text "null" is stored in its place.
                String openid = "null";
                AuthDb.saveAuth(context, platform, access_token, openid);
                AuthDb.saveUid(context, platform, token.uid);

            }
        }

        // The wrapped listener is called for every status, after any saving has been done.
        if (listener != null) {
            listener.onComplete(status, socializeEntity);
        }

    }

}
