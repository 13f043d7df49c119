/*
 * Acts only on a completed authorization. It reads the "uid" value from the result bundle and,
 * when that is non-empty, asks the controller to fetch user info for the platform, passing on the
 * client listener. Start, error and cancel do nothing, so the client listener is not called on
 * those paths.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class UidAuthListener implements SocializeListeners.UMAuthListener {
    final IntentHelper controller;

    private final Context context;

    private final SocializeListeners.SocializeClientListener listener;

    UidAuthListener(IntentHelper controller, Context context, SocializeListeners.SocializeClientListener listener) {
        this.controller = controller;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart(SharePlatform platform) {}

    @Override
    public void onError(ShareException e, SharePlatform platform) {}

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        // value must be non-null, as getString is called on it without a check.
        String openId = value.getString("uid");

        // A missing or empty uid ends here, and the client listener is never called.
        if (!TextUtils.isEmpty(openId)) {
            this.controller.fetchUidInfo(this.context, platform, this.listener);
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {

    }
}
