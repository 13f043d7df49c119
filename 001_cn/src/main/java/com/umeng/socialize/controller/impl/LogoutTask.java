/*
 * Background task that removes a platform's authorization through the API and then updates local
 * storage to match. The optional listener is told onStart, and doInBackground calls deleteAuth.
 * onResult either clears the saved credentials or reports the failure, then passes the status and
 * the controller's entity on.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.db.AuthDb;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class LogoutTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeClientListener listener;
    private final SocializeApi api;
    private final Context context;
    private final SharePlatform platform;

    LogoutTask(IntentHelper shareController, SocializeClientListener listener, SocializeApi api, Context context,
            SharePlatform platform) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.platform = platform;
    }

    @Override
    protected Object doInBackground() {
        return logout();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    };

    protected Integer logout() {
        return api.deleteAuth(context, platform);
    };

    protected void onResult(Integer status) {
        super.onPostExecute(status);

        // 删除Token
        if (status == 200) {
            AuthDb.clearAuth(context, platform);
        } else {
            controller.reportError(context, platform, status);
        }

        if (listener != null) {
            listener.onComplete(status, controller.entity);
        }
    }
}
