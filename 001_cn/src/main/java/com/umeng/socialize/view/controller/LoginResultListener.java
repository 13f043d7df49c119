/*
 * Wraps an ASYNCListener. onStart is passed straight through; on completion the shared
 * PlatformInfo is marked as authorized when the result is SUCCESS, and then the result is
 * forwarded.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;

/**
 * 好友关注后的返回事件监听器
 * 
 */
class LoginResultListener implements UserCenterController.ASYNCListener {
    private final UserCenterController.ASYNCListener listener;
    private final PlatformInfo bean;
    final UserCenterController controller;

    LoginResultListener(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, PlatformInfo bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onComplete(ResultCode result) {
        // The bean update does not depend on the outer listener, so it still happens when that
        // listener is null.
        if (result == ResultCode.SUCCESS) {
            // 修改本地的模型
            this.bean.oauth = true;
        }
        if (this.listener != null) {
            this.listener.onComplete(result);
        }
    }
}
