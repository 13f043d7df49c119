package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.common.net.RequestResult;
import com.umeng.socialize.bean.FriendBean;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.error.SocializeException;

/**
 * 添加授权结果的监听
 * 
 */
class AuthResultListener2 implements SocializeListeners.UMAuthListener {
    private final UserCenterController.ASYNCListener listener;

    private final FriendBean bean;
    final UserCenterController controller;

    AuthResultListener2(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, FriendBean bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onError(SocializeException e, SharePlatform2 platform) {
        if (this.listener != null) {
            this.listener.onComplete(RequestResult.Status.FAIL);
        }
    }

    /**
     * 授权完成后回调
     */
    @Override
    public void onComplete(Bundle bundle, SharePlatform2 platform) {
        // With no listener nothing happens, and the bean is left unchanged even when the uid is
        // present.
        if (this.listener != null) {
            // 根据返回的uid判断授权是否成功
            String uid = bundle.getString("uid");
            if (!TextUtils.isEmpty(uid)) {
                // 修改本地的模型
                this.bean.followed = true;
                this.listener.onComplete(RequestResult.Status.SUCCESS);
            } else {
                this.listener.onComplete(RequestResult.Status.FAIL);
            }
        }
    }

    /**
     * Start needs no action. The outer listener only ever receives a completion.
     */
    @Override
    public void onStart(SharePlatform2 platform) {
    }

    @Override
    public void onCancel(SharePlatform2 platform) {
        // Cancelling is reported exactly like an error, as FAIL, so callers cannot tell the two
        // apart.
        if (this.listener != null) {
            this.listener.onComplete(RequestResult.Status.FAIL);
        }
    }
}
