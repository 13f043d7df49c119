/*
 * Runs the client's initialize call in a background task and, on a 200 result, marks the app as
 * verified in the controller's settings. No pre- or post-execute hook is overridden, so nothing is
 * notified of the outcome.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

class PermissionCheckTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeApi client;
    private final Context context;

    PermissionCheckTask(IntentHelper shareController, SocializeApi socializeClient, Context context) {
        super();
        this.controller = shareController;
        this.client = socializeClient;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return checkInstalled();
    }

    protected Void checkInstalled() {
        if (this.client.initialize(this.context) == 200) {
            this.controller.getSettings().setAppVerified(this.context, true);
        }
        // Any non-200 code leaves the verified flag untouched rather than setting it to false.
        return null;
    }
}
