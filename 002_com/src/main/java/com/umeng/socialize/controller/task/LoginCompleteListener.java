/*
 * Handles the outcome of a login attempt. On success, it either shows the controller's share popup
 * at the bottom of the activity's window or shares straight to the given platform. On failure, it
 * shows a short toast with the login-failed string.
 */
package com.umeng.socialize.controller.task;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginCompleteListener extends SocializeListeners.ShareListenerAdapter {
    final IntentHelper controller;

    private final Activity activity;

    LoginCompleteListener(IntentHelper controller, Activity activity) {
        super();
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onComplete(SharePlatform p, boolean uiable) {
        // If uiable is true, the popup appears even when a platform is given. If uiable is false,
        // a non-null platform goes to performShare with a null listener, and a null platform falls
        // back to the popup.
        if (uiable) {
            controller.sharePopup.showAtLocation(this.activity.getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            if (p != null) {
                controller.performShare(activity, p, null);
            } else {
                controller.sharePopup.showAtLocation(this.activity.getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onError(int stCode) {
        // The string resource is looked up by name at runtime through ResourceHelper. stCode is
        // not used, so every failure shows the same text.
        String msg = this.activity
                .getResources()
                .getString(
                        ResourceHelper.getResourceId(activity,
                                ResourceHelper.ResourceType.STRING,
                                "umeng_socialize_tip_loginfailed"));
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
    }

}
