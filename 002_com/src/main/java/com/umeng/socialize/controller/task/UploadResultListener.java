/*
 * Relays an upload result to the owning AuthRequest's auth listener. Status 200 completes with the
 * owner's bundle and platform. Any other status becomes a ShareException that carries that status.
 * Nothing happens if the owner has no listener.
 */
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class UploadResultListener implements SocializeListeners.SocializeClientListener {
    final IntentHelper.AuthRequest owner;

    UploadResultListener(IntentHelper.AuthRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, ShareEntity entity) {
        if (owner.listener != null) {
            if (status == 200) {
                owner.listener.onComplete(owner.bundle, owner.platform);
            } else {
                owner.listener.onError(new ShareException(status,
                        "upload platform appkey failed."), owner.platform);
            }
        }
    }
}
