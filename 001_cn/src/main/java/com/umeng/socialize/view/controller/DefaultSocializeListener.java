/*
 * Forwards share results to an optional ASYNCListener. The adapter's own handling runs first, then
 * any onComplete is reported as SUCCESS whatever the status flag, and onError is reported as FAIL.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 默认的分享监听器
 * 
 */
class DefaultSocializeListener extends SocializeListeners.ShareListenerAdapter {

    /**
     * Optional; when it is null, results reach only the superclass handling.
     */
    private final UserCenterController.ASYNCListener listener;

    final UserCenterController controller;

    DefaultSocializeListener(UserCenterController controller,
            UserCenterController.ASYNCListener listener2) {
        this.controller = controller;
        this.listener = listener2;
    }

    @Override
    public void onComplete(SharePlatform platform, boolean status) {
        super.onComplete(platform, status);
        if (listener != null) {
            listener.onComplete(ResultCode.SUCCESS);
        }
    }

    @Override
    public void onError(int statusCode) {
        super.onError(statusCode);
        if (listener != null) {
            listener.onComplete(ResultCode.FAIL);
        }
    }
}
