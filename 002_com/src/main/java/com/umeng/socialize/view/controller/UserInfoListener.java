/*
 * Maps the callbacks of the fetch started by loadAccounts onto an ASYNCListener result. Completion
 * always reports SUCCESS and onError reports FAIL, and in both the adapter's own handling runs
 * first.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.controller.UserCenterController.ASYNCListener;

final class UserInfoListener extends SocializeListeners.ShareListenerAdapter {
    final UserCenterController controller;
    private final ASYNCListener listener;

    UserInfoListener(UserCenterController controller, final ASYNCListener listener2) {
        this.controller = controller;
        listener = listener2;
    }

    @Override
    public void onComplete(SharePlatform platform, boolean status) {
        // The status flag is ignored, so a completion with false still reports SUCCESS.
        super.onComplete(platform, status);
        if (null != listener) {
            listener.onComplete(ResultCode.SUCCESS);
        }
    }

    @Override
    public void onError(int id) {
        // The error id is not passed on; the listener only sees FAIL.
        super.onError(id);
        if (null != listener) {
            listener.onComplete(ResultCode.FAIL);
        }
    }

}
