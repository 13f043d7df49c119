/*
 * Posts one message to a single platform off the main thread and hands the overall status to an
 * SnsPostListener. onPreExecute tells the listener the post has started. doInBackground builds one
 * SnsPair from the platform name and content, sends msgText through shareMessage and returns the
 * response's status. handleResult reports any non-200 status to the controller, then passes the
 * platform, the status and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DirectPostTask extends BaseTask<Integer> {

    private final SocializeListeners.SnsPostListener listener;

    private final SharePlatform target;

    private final String content;

    private final String msgText;

    private final SocializeApi service;

    private final Context context;

    final IntentHelper controller;

    DirectPostTask(IntentHelper controller, SocializeListeners.SnsPostListener listener, SharePlatform target,
            String content, String msgText, SocializeApi service, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.target = target;
        this.content = content;
        this.msgText = msgText;
        this.service = service;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected Integer doInBackground() {
        return sendPost();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != this.listener) {
            this.listener.onStart();
        }

    }

    protected Integer sendPost() {
        SnsPair[] pairs = new SnsPair[1];
        // target.toString() is used as the platform key. target must be non-null, or this throws
        // on the background thread.
        pairs[0] = new SnsPair(target.toString(), this.content);

        UMShareMsg msg1 = new UMShareMsg();
        msg1.content = this.msgText;
        ShareResponse response = this.service.shareMessage(this.context, pairs, msg1);
        // Only the overall status is kept. Any per-platform statuses in the response are dropped.
        int status = response.getStatus();

        return Integer.valueOf(status);
    }

    protected void handleResult(Integer status) {
        super.onPostExecute(status);
        // For any status other than 200, for example 400, the error is reported with a null
        // platform before the listener is called. The listener is called whatever the status.
        if (200 != status) {
            controller.reportError(context, null, status);
        }

        if (null != listener) {
            listener.onComplete(this.target, status, this.controller.entity);
        }
    }

}
