/*
 * Background task that pushes a token to the account through the controller's updateAccount and
 * reports the status. Unlike the other tasks here, it calls its listener without a null check, so
 * callers must pass a non-null listener.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class UpdateAccountTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeClientListener listener;
    private final Context context;
    private final TokenInfo token;

    UpdateAccountTask(IntentHelper shareController, SocializeClientListener listener, Context context, TokenInfo token) {
        super();
        controller = shareController;
        this.listener = listener;
        this.context = context;
        this.token = token;
    }

    @Override
    protected Object doInBackground() {
        return updateAccount();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    };

    protected Integer updateAccount() {
        // The call goes through the controller rather than an API object, so this task holds no
        // api field.
        return controller.updateAccount(context, token);
    };

    protected void onResult(Integer status) {
        super.onPostExecute(status);
        // A non-200 status is reported with no platform before the listener hears the result.
        if (200 != status) {
            controller.reportError(context, null, status);
        }

        listener.onComplete(status, controller.entity);
    }
}
