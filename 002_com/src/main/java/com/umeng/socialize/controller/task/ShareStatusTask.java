/*
 * Sends one share parameter to a set of platform names in one background request and reports the
 * outcome to a MulStatusListener. onPreExecute signals the start. handleResult reports a non-200
 * overall status to the controller under the target platform, then passes the response, its status
 * and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareStatusTask extends BaseTask<ShareResponse> {

    private final SocializeListeners.MulStatusListener listener;

    private final SocializeApi service;

    private final Context context;

    private final SnsPair shareParam;

    /**
     * Platform names sent with the request. Their order and contents are passed to sendRequest
     * unchanged.
     */
    private final String[] platforms;

    /**
     * Used only as the platform for reportError, and may be null.
     */
    private final SharePlatform target;

    final IntentHelper controller;

    ShareStatusTask(IntentHelper controller, SocializeListeners.MulStatusListener listener, SocializeApi service,
            Context context, SnsPair shareParam, String[] ss, SharePlatform target) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.shareParam = shareParam;
        this.platforms = ss;
        this.target = target;
    }

    @Override
    protected void onPostExecute(ShareResponse result) {
        handleResult(result);
    }

    @Override
    protected ShareResponse doInBackground() {
        return sendStatus();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != listener) {
            listener.onStart();
        }
    }

    protected ShareResponse sendStatus() {
        // Unlike the post tasks, this goes through sendRequest, with a single pair and a list of
        // platform names.
        return service.sendRequest(context, shareParam, platforms);
    }

    protected void handleResult(ShareResponse result) {
        super.onPostExecute(result);
        // result must be non-null, as its status is read without a check. Only the overall status
        // is checked, not per-platform ones.
        if (200 != result.getStatus()) {
            controller.reportError(context, this.target, result.getStatus());
        }

        if (null != listener) {
            listener.onComplete(result, result.getStatus(), controller.entity);
        }

    }
}
