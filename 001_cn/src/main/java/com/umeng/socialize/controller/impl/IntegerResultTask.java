/*
 * Runs the client's clearCache on a background task and delivers its integer status to a client
 * listener. onPreExecute tells the listener the work has started. After the background call,
 * onPostExecute casts the result to Integer. handleResult then reports a non-200 code to the
 * controller without a platform and passes the code and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class IntegerResultTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeApi client;
    private final Context context;
    private final SocializeListeners.SocializeClientListener listener;

    IntegerResultTask(IntentHelper shareController, SocializeListeners.SocializeClientListener socializeClientListener, SocializeApi socializeClient, Context context) {
        super();
        this.controller = shareController;
        this.listener = socializeClientListener;
        this.client = socializeClient;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return fetchInteger();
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

    /**
     * The background step only returns the status; all reporting happens on the post-execute path.
     */
    protected Integer fetchInteger() {
        return this.client.clearCache(this.context);
    }

    protected void handleResult(Integer num) {
        super.onPostExecute(num);
        if (200 != num.intValue()) {
            this.controller.reportError(this.context, null, num);
        }
        if (this.listener != null) {
            this.listener.onComplete(num, this.controller.entity);
        }
    }
}
