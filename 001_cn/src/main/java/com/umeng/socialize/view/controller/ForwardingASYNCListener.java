/*
 * Pass-through listener that forwards both callbacks to an optional inner listener, skipping them
 * when that listener is null.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;

class ForwardingASYNCListener implements UserCenterController.ASYNCListener {

    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;
    private final PlatformInfo bean;

    ForwardingASYNCListener(UserCenterController controller, UserCenterController.ASYNCListener listener, PlatformInfo bean) {
        this.controller = controller;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onComplete(ResultCode status) {
        // On success the bean's oauth flag is cleared before forwarding, so the inner listener
        // already sees the updated bean. Other results leave the flag unchanged.
        if (status == ResultCode.SUCCESS) {
            this.bean.oauth = false;
        }
        if (this.listener != null) {
            this.listener.onComplete(status);
        }
    }
}
