/*
 * Loads the comment list for one share id in the background and delivers it to a
 * FetchCommetsListener. onPreExecute signals the start. fetchComments calls getComments and turns
 * a ShareException into a logged null result. handleResult passes the response's status and
 * comments, or -102 and null when there was no response, together with the controller's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.request.CommentListResponse;

class FetchCommentsTask extends BaseTask<CommentListResponse> {

    private final SocializeListeners.FetchCommetsListener listener;

    private final SocializeApi service;

    private final Context context;

    /**
     * The share id whose comments are requested, passed unchanged to getComments.
     */
    private final long shareId;

    final IntentHelper controller;

    FetchCommentsTask(IntentHelper controller, SocializeListeners.FetchCommetsListener listener, SocializeApi service,
            Context context, long shareId) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
        this.shareId = shareId;
    }

    @Override
    protected void onPostExecute(CommentListResponse result) {
        handleResult(result);
    }

    @Override
    protected CommentListResponse doInBackground() {
        return fetchComments();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onStart();
        }
    }

    protected CommentListResponse fetchComments() {
        CommentListResponse response;
        try {
            // A ShareException is caught here, on the background thread, so a failed request still
            // reaches handleResult as null instead of ending the task.
            response = service.getComments(context, shareId);
        } catch (ShareException e) {
            Log.e(IntentHelper.TAG, e.toString());
            response = null;
        }

        return response;
    }

    /**
     * Unlike the other tasks, this does not call the base onPostExecute and never calls
     * reportError, even for a failed fetch.
     */
    protected void handleResult(CommentListResponse response) {
        if (null != listener) {
            if (null != response) {
                listener.onComplete(response.status, response.comments, controller.entity);
            } else {
                // -102 is the same code the config and friends tasks pass when no result came
                // back. The comment list is null in this case.
                listener.onComplete(-102, null, controller.entity);
            }
        }
    }

}
