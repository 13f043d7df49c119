/*
 * Background task that calls the API's profile sync and hands the resulting status code back to
 * the caller. onPreExecute notifies the optional listener's onStart and doInBackground runs the
 * sync. onPostExecute casts the result back to the Integer that doInBackground produced. onResult
 * then reports any status other than 200 to the controller and passes the status and the
 * controller's entity to the listener.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class CheckVersionTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeClientListener listener;
    private final SocializeApi api;
    private final Context context;

    CheckVersionTask(IntentHelper shareController, SocializeClientListener listener, SocializeApi api, Context context) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return checkVersion();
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

    protected Integer checkVersion() {
        return api.syncProfile(context);
    };

    protected void onResult(Integer status) {
        super.onPostExecute(status);
        
        // Any code other than 200 counts as a failure and is reported with a null platform, but
        // the listener still receives the status afterwards.
        if (200 != status) {
            controller.reportError(context, null, status);
        }

        if (listener != null) {
            listener.onComplete(status, controller.entity);
        }
    }
}
