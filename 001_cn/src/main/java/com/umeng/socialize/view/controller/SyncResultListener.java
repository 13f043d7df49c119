/*
 * Tracks a request that clears a platform's authorization. onStart puts the controller into SYNC
 * mode and notifies the caller. onComplete clears the bean's oauth flag on status 200, reports
 * SUCCESS or FAIL, and then returns the controller to STABLE. The SYNC and STABLE changes pair up
 * only if onStart runs before onComplete.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 取消关注的结果回调
 * 
 */
class SyncResultListener implements SocializeListeners.SocializeClientListener {

    private final UserCenterController.ASYNCListener listener;
    private final PlatformInfo bean;
    final UserCenterController controller;

    SyncResultListener(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, PlatformInfo bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        // 设置为同步后台模式
        this.controller.setState(UserCenterController.SyncState.SYNC);
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, ShareEntity response) {
        // 修改本地的模型
        if (status == 200) {
            this.bean.oauth = false;
        }
        // 向外回调 修改模式
        if (this.listener != null) {
            // Any status other than 200, such as 400 or 500, reports FAIL and leaves oauth as it
            // was.
            if (status == 200) {
                this.listener.onComplete(ResultCode.SUCCESS);
            } else {
                this.listener.onComplete(ResultCode.FAIL);
            }
        }
        // STABLE is restored whatever the status, after the listener has been told. This ends the
        // SYNC mode set in onStart.
        this.controller.setState(UserCenterController.SyncState.STABLE);
    }
}
