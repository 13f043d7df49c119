/*
 * Decides what follows an auth step. It either shows the controller's share popup anchored to the
 * bottom of the activity's window or starts a share straight to the given platform. On a numeric
 * error it shows a login-failed toast.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners.ShareListenerAdapter;

class PopupAuthListener extends ShareListenerAdapter {
    final IntentHelper controller;
    private final Activity activity;

    PopupAuthListener(IntentHelper shareController, Activity activity) {
        super();
        controller = shareController;
        this.activity = activity;
    }

    @Override
    public void onComplete(SharePlatform platform, boolean  authorizeSuccess) {
        // When authorizeSuccess is true the popup always appears. When it is false, a known
        // platform goes directly to performShare with a null third argument, and only a null
        // platform falls back to the popup.
        if (authorizeSuccess) {
            controller.sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {

            if (platform != null) {
                controller.performShare(activity, platform, null);
            } else {
                controller.sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    };

    @Override
    public void onError(int stCode) {
        String loginFailMsg = activity.getResources().getString(
                ResourceHelper.getResourceId(activity, ResourceHelper.ResourceType.STRING, "umeng_socialize_tip_loginfailed"));
        Toast.makeText(activity, loginFailMsg, Toast.LENGTH_SHORT).show();
    };
}
