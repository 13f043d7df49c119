/*
 * Adapts an authorization listener to an ASYNCListener. Error and cancel both become FAIL.
 * Completion becomes SUCCESS only when the returned bundle holds a non-empty uid, and in that case
 * the shared PlatformInfo is marked as authorized before the caller is told.
 */
package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

/**
 * 添加授权结果的监听
 * 
 */
class AuthResultListener2 implements SocializeListeners.UMAuthListener {
    /**
     * May be null, and then every callback does nothing, including the oauth update in onComplete.
     */
    private final UserCenterController.ASYNCListener listener;

    private final PlatformInfo bean;
    final UserCenterController controller;

    AuthResultListener2(UserCenterController controller,
            UserCenterController.ASYNCListener listener2, PlatformInfo bean) {
        this.controller = controller;
        this.listener = listener2;
        this.bean = bean;
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        if (this.listener != null) {
            this.listener.onComplete(ResultCode.FAIL);
        }
    }

    /**
     * 授权完成后回调
     */
    @Override
    public void onComplete(Bundle bundle, SharePlatform platform) {
        if (this.listener != null) {
            // 根据返回的uid判断授权是否成功
            String uid = bundle.getString("uid");
            // A missing key gives null, and a missing uid and an empty uid both count as failure.
            if (!TextUtils.isEmpty(uid)) {
                // 修改本地的模型
                this.bean.oauth = true;
                this.listener.onComplete(ResultCode.SUCCESS);
            } else {
                this.listener.onComplete(ResultCode.FAIL);
            }
        }
    }

    /**
     * Ignored, so the ASYNCListener never gets onStart through this adapter.
     */
    @Override
    public void onStart(SharePlatform platform) {
    }

    @Override
    public void onCancel(SharePlatform platform) {
        if (this.listener != null) {
            this.listener.onComplete(ResultCode.FAIL);
        }
    }
}
