/*
 * Runs the client's checkSync on a background task and reports the integer status to a client
 * listener. onPreExecute tells the listener the work has started, and doInBackground fetches the
 * status. onPostExecute casts the result to Integer and passes it to handleResult. handleResult
 * reports any status other than 200 to the controller, with no platform, and then gives the status
 * and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientStatusTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeApi client;
    private final Context context;
    private final SocializeListeners.SocializeClientListener listener;

    ClientStatusTask(IntentHelper shareController, SocializeListeners.SocializeClientListener socializeClientListener, SocializeApi socializeClient, Context context) {
        super();
        this.controller = shareController;
        this.listener = socializeClientListener;
        this.client = socializeClient;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return fetchClientStatus();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((Integer) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    protected Integer fetchClientStatus() {
        return this.client.checkSync(this.context);
    }

    protected void handleResult(Integer num) {
        super.onPostExecute(num);
        // The error report comes before the listener call, and the listener is told of every
        // status, whether 200 or not.
        if (200 != num.intValue()) {
            this.controller.reportError(this.context, null, num);
        }
        if (this.listener != null) {
            this.listener.onComplete(num, this.controller.entity);
        }
    }
}
