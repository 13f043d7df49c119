/*
 * Starts a prepared activity intent once the login step completes. On a numeric error it shows a
 * short login-failed toast built from a string resource looked up by name.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners.ShareListenerAdapter;

class IntentStarter extends ShareListenerAdapter {
    final IntentHelper controller;
    private final Context context;
    private final Intent intent;

    IntentStarter(IntentHelper shareController, Context context, Intent intent) {
        super();
        controller = shareController;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onComplete(SharePlatform platform, boolean authorizeSuccess) {
        // Launches the intent even when authorizeSuccess is false, and neither argument is read.
        context.startActivity(intent);
    };

    @Override
    public void onError(int stCode) {
        // The message text is resolved through ResourceHelper by its resource name in the given
        // context.
        String loginFailMsg = context.getResources().getString(
                ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.STRING, "umeng_socialize_tip_loginfailed"));
        Toast.makeText(context, loginFailMsg, Toast.LENGTH_SHORT).show();
    };
}
