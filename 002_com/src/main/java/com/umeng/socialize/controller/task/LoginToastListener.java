/*
 * After a login attempt, shows the given PopupDialog. On error, it shows a short toast with the
 * login-failed string, which is resolved by name through ResourceHelper.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.PopupDialog;

class LoginToastListener extends SocializeListeners.ShareListenerAdapter {
    final IntentHelper controller;

    private final PopupDialog view;

    private final Context context;

    LoginToastListener(IntentHelper controller, PopupDialog view,
                       Context context) {
        super();
        this.controller = controller;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onComplete(SharePlatform p, boolean uiable) {
        // The dialog is shown for any platform and any uiable value.
        view.show();
    }

    @Override
    public void onError(int stCode) {
        // stCode is ignored, so each failure produces the same text.
        String msg = context.getResources().getString(
                ResourceHelper.getResourceId(context,
                        ResourceHelper.ResourceType.STRING,
                        "umeng_socialize_tip_loginfailed"));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
