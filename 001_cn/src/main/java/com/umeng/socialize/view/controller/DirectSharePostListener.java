/*
 * Turns a post result into DirectShareListener calls. For a non-null platform it signals onStart,
 * looks up the stored user id for that platform through the helper's context, and passes that id
 * to onComplete. The error code and the response are not used.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;

/**
 * 直接分享的监听器
 * 
 */
class DirectSharePostListener implements SocializeListeners.SnsPostListener {
    private final SocializeListeners.DirectShareListener listener;
    final ShareHelper helper;

    DirectSharePostListener(ShareHelper _helper,
                            SocializeListeners.DirectShareListener listener) {
        this.helper = _helper;
        this.listener = listener;
    }

    /**
     * Does nothing, because the delegate's onStart is sent from onComplete instead.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SharePlatform platform, int eCode,
                           ShareEntity response) {
        // A null platform produces no callbacks. Otherwise the listener gets onStart and then
        // onComplete. The listener must not be null here.
        if (platform != null) {
            this.listener.onStart(platform);
            // Without a context the store is not queried and an empty uid is passed on.
            String uid = helper.context != null ? OauthStore.getUserId(
                    helper.context, platform) : "";
            this.listener.onComplete(uid, platform);
        }

    }

}
