/*
 * Relays the result of a directShare started by ShareHelper to the caller's DirectShareListener.
 * Once the share completes, it calls onStart and then onComplete with the uid stored for that
 * platform.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.db.OauthStore;

class SnsPostCallback implements SnsPostListener {
    final ShareHelper helper;
    private final DirectShareListener listener;

    SnsPostCallback(ShareHelper helper, DirectShareListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SharePlatform platform, int stCode, ShareEntity entity) {
        // A null platform ends silently. For any other platform the listener is called without a
        // null check, so it must be non-null. stCode is not read, so every completion is reported
        // the same way.
        if (platform != null) {
            listener.onStart(platform);

            // The uid stays empty when the helper has no context.
            String uid = "";

            if (helper.context != null) {
                uid = OauthStore.getUserId(helper.context, platform);
            }
            listener.onComplete(uid, platform);
        }
    };
}
