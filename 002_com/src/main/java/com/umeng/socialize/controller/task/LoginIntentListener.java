/*
 * After a login attempt, starts the stored intent from the stored context. On error, it shows a
 * short toast with the login-failed string, which is resolved by name.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginIntentListener extends SocializeListeners.ShareListenerAdapter {
    final IntentHelper controller;

    private final Context context;

    private final Intent intent;

    LoginIntentListener(IntentHelper controller, Context context,
                        Intent intent) {
        super();
        this.controller = controller;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onComplete(SharePlatform p, boolean uiable) {
        // The platform and uiable are ignored; completion alone triggers the launch.
        context.startActivity(intent);
    }

    @Override
    public void onError(int stCode) {
        // The status code is not shown to the user, so each failure produces the same message.
        String msg = context.getResources().getString(
                ResourceHelper.getResourceId(context,
                        ResourceHelper.ResourceType.STRING,
                        "umeng_socialize_tip_loginfailed"));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
