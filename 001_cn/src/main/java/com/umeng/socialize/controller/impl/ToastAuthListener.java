/*
 * Wraps an auth listener and forwards each callback unchanged to it when it is set. On an error,
 * or on a completion whose bundle has no uid, it first shows a long toast with a fixed failure
 * message. Start and cancel pass straight through with no toast.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class ToastAuthListener implements SocializeListeners.UMAuthListener {
    final IntentHelper controller;
    private final Context context;
    private final SocializeListeners.UMAuthListener listener;

    ToastAuthListener(IntentHelper shareController, SocializeListeners.UMAuthListener uMAuthListener, Context context) {
        this.controller = shareController;
        this.listener = uMAuthListener;
        this.context = context;
    }

    @Override
    public void onStart(SharePlatform sharePlatform2) {
        if (this.listener != null) {
            this.listener.onStart(sharePlatform2);
        }
    }

    @Override
    public void onError(ShareException socializeException, SharePlatform sharePlatform2) {
        // The literal 1 is Toast.LENGTH_LONG, and the toast is shown before the wrapped listener
        // runs.
        Toast.makeText(this.context, "\u6388\u6743\u5931\u8d25,\u8bf7\u91cd\u8bd5\uff01", 1).show();
        if (this.listener != null) {
            this.listener.onError(socializeException, sharePlatform2);
        }
    }

    @Override
    public void onComplete(Bundle bundle, SharePlatform sharePlatform2) {
        // A completion with an empty uid still reaches the wrapped listener as onComplete, not as
        // onError, so that listener must check the uid itself.
        if (TextUtils.isEmpty(bundle.getString("uid"))) {
            Toast.makeText(this.context, "\u6388\u6743\u5931\u8d25,\u8bf7\u91cd\u8bd5\uff01", 1).show();
        }
        if (this.listener != null) {
            this.listener.onComplete(bundle, sharePlatform2);
        }
    }

    @Override
    public void onCancel(SharePlatform sharePlatform2) {
        if (this.listener != null) {
            this.listener.onCancel(sharePlatform2);
        }
    }
}
