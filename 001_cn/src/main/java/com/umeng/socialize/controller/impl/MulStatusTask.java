/*
 * Sends one SnsPair to a set of target strings through the client's sendRequest, on a background
 * task, and hands the whole ShareResponse to a status listener. The listener, if set, hears
 * onStart before the request. Afterwards the response status decides whether the controller gets
 * an error report for the platform given at construction. The listener then receives the response,
 * its status and the controller's entity.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.controller.listener.SocializeListeners;

class MulStatusTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeApi client;
    private final Context context;
    private final SocializeListeners.MulStatusListener listener;
    private final SnsPair shareMedia;
    private final SharePlatform platform;
    private final String[] targets;

    MulStatusTask(IntentHelper shareController, SocializeListeners.MulStatusListener mulStatusListener, SocializeApi socializeClient, Context context, SnsPair shareMedia, String[] strArr, SharePlatform sharePlatform2) {
        super();
        this.controller = shareController;
        this.listener = mulStatusListener;
        this.client = socializeClient;
        this.context = context;
        this.shareMedia = shareMedia;
        this.targets = strArr;
        this.platform = sharePlatform2;
    }

    @Override
    protected Object doInBackground() {
        return fetchStatus();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleStatus((ShareResponse) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    protected ShareResponse fetchStatus() {
        return this.client.sendRequest(this.context, this.shareMedia, this.targets);
    }

    protected void handleStatus(ShareResponse socializeResponse) {
        super.onPostExecute(socializeResponse);
        // Unlike the integer-status tasks, this error report names a platform: the one stored in
        // the platform field, not one read from the response.
        if (200 != socializeResponse.getStatus()) {
            this.controller.reportError(this.context, this.platform, socializeResponse.getStatus());
        }
        if (this.listener != null) {
            // The listener gets the full response object, so per-target details stay available to
            // it, not just the single status code.
            this.listener.onComplete(socializeResponse, socializeResponse.getStatus(), this.controller.entity);
        }
    }
}
