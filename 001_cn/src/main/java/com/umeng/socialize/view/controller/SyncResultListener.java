package com.umeng.socialize.view.controller;

import com.umeng.common.net.RequestResult;
import com.umeng.socialize.bean.FriendBean;
import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 取消关注的结果回调
 * 
 */
class SyncResultListener implements SocializeListeners.SocializeClientListener {

    private final UserCenterController.ASYNCListener listener;
    private final FriendBean bean;
    final UserCenterController controller;

    SyncResultListener(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, FriendBean bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onStart2() {
        // 设置为同步后台模式
        this.controller.setMode(UserCenterController.Mode.SYNC);
        if (this.listener != null) {
            this.listener.onStart2();
        }
    }

    @Override
    public void onComplete(int status, ShareContentHelper response) {
        // 向外回调 修改模式
        if (this.listener != null) {
            // The bean is set to not followed only on status 200 and only when a listener is
            // present. Without a listener it stays unchanged.
            if (status == 200) {
                // 修改本地的模型
                this.bean.followed = false;
                this.listener.onComplete(RequestResult.Status.SUCCESS);
            } else {
                this.listener.onComplete(RequestResult.Status.FAIL);
            }
        }
        // STABLE is restored whatever the status, after the listener has been told. This ends the
        // SYNC mode set in onStart2.
        this.controller.setMode(UserCenterController.Mode.STABLE);
    }
}
