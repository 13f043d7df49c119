/*
 * Background task that posts one text and an optional url to a single platform by wrapping them in
 * the general multi-target share call, then reports the overall status. The optional listener gets
 * onStart first, and onPostExecute then casts the result back to an Integer. onResult reports
 * non-200 codes to the controller with no platform, then tells the listener which platform the
 * status belongs to.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SnsPostTask extends BaseTask {
    final IntentHelper controller;
    private final SnsPostListener listener;
    private final SharePlatform platform;
    private final String text;
    private final String url;
    private final SocializeApi api;
    private final Context context;

    SnsPostTask(IntentHelper shareController, SnsPostListener listener, SharePlatform platform, String text, String url,
            SocializeApi api, Context context) {
        super();
        controller = shareController;
        this.listener = listener;
        this.platform = platform;
        this.text = text;
        this.url = url;
        this.api = api;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return doPost();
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

    protected Integer doPost() {
        // Builds a one-element target array keyed by the platform's toString, so the post takes
        // the same path as a multi-platform share.
        SnsPair[] targets = new SnsPair[] {
                new SnsPair(platform.toString(), text)
        };
        
        // Only the url is set on the message, because the text travels in the target pair instead.
        UMShareMsg msg = new UMShareMsg();
        msg.url = url;
        
        return api.shareMessage(context, targets, msg).getStatus();
    }

    protected void onResult(Integer status) {
        super.onPostExecute(status);
        
        if (200 != status) {
            controller.reportError(context, null, status);
        }

        if (listener != null) {
            listener.onComplete(platform, status, controller.entity);
        }
    }
}
