package com.umeng.socialize.view.controller;

import com.umeng.common.net.RequestResult;
import com.umeng.socialize.bean.FriendBean;

/**
 * 好友关注后的返回事件监听器
 * 
 */
class LoginResultListener implements UserCenterController.ASYNCListener {
    private final UserCenterController.ASYNCListener listener;
    private final FriendBean bean;
    final UserCenterController controller;

    LoginResultListener(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, FriendBean bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onStart2() {
        if (this.listener != null) {
            this.listener.onStart2();
        }
    }

    @Override
    public void onComplete(RequestResult.Status result) {
        // Only a SUCCESS status marks the friend as followed. The local model is updated before
        // the wrapped listener hears the result.
        if (result == RequestResult.Status.SUCCESS) {
            // 修改本地的模型
            this.bean.followed = true;
        }
        // The wrapped listener is optional. A null one only skips forwarding.
        if (this.listener != null) {
            this.listener.onComplete(result);
        }
    }
}
