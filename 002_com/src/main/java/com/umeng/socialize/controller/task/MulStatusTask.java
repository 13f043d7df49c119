/*
 * Shares one message to several platforms in a single background call, then checks every
 * platform's status. handleResult merges the extra statuses into the response's status map and
 * reports each non-200 entry to the controller with its platform. It then passes the whole
 * response, its overall status and the controller's entity to a MulStatusListener, which was told
 * of the start in onPreExecute.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class MulStatusTask extends BaseTask<ShareResponse> {

    private final SocializeListeners.MulStatusListener listener;

    private final SocializeApi service;

    private final Context context;

    private final SnsPair[] shareParams;

    private final UMShareMsg shareMsg;

    /**
     * Extra platform statuses merged into the response's map before checking, keyed by
     * SharePlatform with Integer values.
     */
    private final Map extras;

    final IntentHelper controller;

    MulStatusTask(IntentHelper controller, SocializeListeners.MulStatusListener listener, SocializeApi service,
            Context context, SnsPair[] shareParams, UMShareMsg msg, Map extras) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.shareParams = shareParams;
        this.shareMsg = msg;
        this.extras = extras;
    }

    @Override
    protected void onPostExecute(ShareResponse result) {
        handleResult(result);
    }

    @Override
    protected ShareResponse doInBackground() {
        return sendPostToAll();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onStart();
        }
    }

    protected ShareResponse sendPostToAll() {
        // All platforms in shareParams go out in one shareMessage call with the same message.
        return service.shareMessage(context, shareParams, shareMsg);
    }

    protected void handleResult(ShareResponse response) {
        super.onPostExecute(response);
        Map<SharePlatform, Integer> statusMap = response.getStatusMap();
        // Entries from extras replace any response entry for the same platform. For example, a
        // response status of 200 for a platform is overridden by an extras value of 400, which is
        // then reported.
        statusMap.putAll(extras);

        for (SharePlatform platform : statusMap.keySet()) {

            // Each value is unboxed to int, so every entry, including those from the raw extras
            // map, must be a non-null Integer or this throws.
            int status = statusMap.get(platform);
            if (200 != status) {
                controller.reportError(context, platform, status);
            }
        }

        if (null != listener) {
            // The listener gets the overall status, not the per-platform ones. It must read the
            // response for those.
            listener.onComplete(response, response.getStatus(), controller.entity);
        }
    }
}
