/*
 * Background task that shares one message to several platforms in a single API call and then
 * checks the outcome per platform. onPreExecute notifies the optional listener, and doInBackground
 * calls shareMessage with the target pairs and the message. onResult merges the caller's extra
 * statuses into the response's status map and reports every non-200 entry to the controller. It
 * then hands the whole response and its overall status to the listener.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

import java.util.Map;
import java.util.Set;

class MultiShareTask extends BaseTask {
    final IntentHelper controller;
    private final MulStatusListener listener;
    private final SocializeApi api;
    private final Context context;
    private final SnsPair[] targets;
    private final UMShareMsg msg;
    /**
     * Extra per-platform status codes supplied by the caller, merged over the server's statuses
     * after the share.
     */
    private final Map extras;

    MultiShareTask(IntentHelper shareController, MulStatusListener listener, SocializeApi api, Context context, SnsPair[] targets,
            UMShareMsg msg, Map extras) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.targets = targets;
        this.msg = msg;
        this.extras = extras;
    }

    @Override
    protected Object doInBackground() {
        return doShare();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((ShareResponse) o);
    };
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    };

    protected ShareResponse doShare() {
        return api.shareMessage(context, targets, msg);
    };

    protected void onResult(ShareResponse result) {
        super.onPostExecute(result);
        
        Map<SharePlatform, Integer> platformStatus = result.getStatusMap();
        // putAll writes into the map that getStatusMap returned. An extras entry therefore decides
        // the reported status for its platform, whatever the server returned for that platform.
        platformStatus.putAll(extras);
        
        Set<SharePlatform> keySet = platformStatus.keySet();
        
        for (SharePlatform sharePlatform2 : keySet) {
            Integer integer = platformStatus.get(sharePlatform2);
            
            if (200 != integer) {
                controller.reportError(context, sharePlatform2, integer);
            }
        }

        if (listener != null) {
            listener.onComplete(result, result.getStatus(), controller.entity);
        }
    }
}
