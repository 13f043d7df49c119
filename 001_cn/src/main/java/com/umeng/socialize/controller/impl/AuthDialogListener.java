/*
 * Reacts to the result of a login step: on completion it opens the stored share board, and on a
 * numeric error it shows a short toast with the login-failed text from the app's resources.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners.ShareListenerAdapter;
import com.umeng.socialize.view.ShareBoard;

class AuthDialogListener extends ShareListenerAdapter {
    final IntentHelper controller;
    private final ShareBoard authDialog;
    private final Context context;

    AuthDialogListener(IntentHelper shareController, ShareBoard authDialog, Context context) {
        super();
        controller = shareController;
        this.authDialog = authDialog;
        this.context = context;
    }

    @Override
    public void onComplete(SharePlatform platform, boolean authorizeSuccess) {
        // Shows the board whether or not authorizeSuccess is true, and the platform argument is
        // not used.
        authDialog.show();
    };

    @Override
    public void onError(int stCode) {
        // The string id is looked up by resource name at run time, so the text comes from the host
        // app's resources rather than from a compiled R id.
        String loginFailMsg = context.getResources().getString(
                ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.STRING, "umeng_socialize_tip_loginfailed"));
        Toast.makeText(context, loginFailMsg, Toast.LENGTH_SHORT).show();
    };
}
