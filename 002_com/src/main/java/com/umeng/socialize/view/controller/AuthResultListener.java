/*
 * Turns the callbacks of one doAuth call into a single ASYNCListener result for one account. An
 * authorization counts as a success only when it completes and its bundle carries a non-empty
 * "uid". In that case the account's oauth flag is set before the listener hears SUCCESS. Errors,
 * cancels and a missing uid all report FAIL.
 */
package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.view.controller.UserCenterController.ASYNCListener;

final class AuthResultListener implements UMAuthListener {
    final UserCenterController controller;
    private final ASYNCListener listener;
    private final PlatformInfo account;

    AuthResultListener(UserCenterController controller,
            final ASYNCListener listener2, PlatformInfo account) {
        this.controller = controller;
        this.listener = listener2;
        this.account = account;
    }

    /**
     * Nothing is sent here because authorizeAccount already calls the listener's onStart before it
     * starts doAuth.
     */
    @Override
    public void onStart(SharePlatform platform) {
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        if (null != listener) {
            listener.onComplete(ResultCode.FAIL);
        }
    }

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        if (null != listener) {
            // The bundle is read only when a listener exists. With no listener, oauth stays
            // unchanged even after a good result.
            String uid = value.getString("uid");
            if (!TextUtils.isEmpty(uid)) {
                account.oauth = true;
                listener.onComplete(ResultCode.SUCCESS);
            } else {
                listener.onComplete(ResultCode.FAIL);
            }
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {
        // A cancelled authorization is reported the same way as an error.
        if (null != listener) {
            listener.onComplete(ResultCode.FAIL);
        }

    }
}
