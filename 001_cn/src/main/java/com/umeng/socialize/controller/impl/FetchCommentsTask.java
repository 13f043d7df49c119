/*
 * Background task that fetches comments newer than a given since value and delivers them to an
 * optional listener. onPreExecute signals onStart and doInBackground calls the API. onPostExecute
 * casts the result back to the CommentListResponse that doInBackground produced and hands it to
 * onResult.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.do_.ShareException;
import com.umeng.socialize.request.CommentListResponse;

class FetchCommentsTask extends BaseTask {
    final IntentHelper controller;
    private final FetchCommetsListener listener;
    private final SocializeApi api;
    private final Context context;
    private final long since;

    FetchCommentsTask(IntentHelper shareController, FetchCommetsListener listener, SocializeApi api, Context context,
            long since) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.since = since;
    }

    @Override
    protected Object doInBackground() {
        return fetchComments();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((CommentListResponse) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    };


    /**
     * A ShareException is logged and turned into a null result, so failures reach the listener
     * through onResult instead of escaping the background step.
     */
    protected CommentListResponse fetchComments() {
        try {
            return api.getComments(context, since);
        } catch (ShareException e) {
            Log.e(IntentHelper.TAG, e.toString());
        }
        return null;
    };

    protected void onResult(CommentListResponse result) {
        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.status, result.comments, controller.entity);
            } else {
                // With no response, the listener gets the fixed code -102, a null comment list and
                // the controller's entity.
                listener.onComplete(-102, null, controller.entity);
            }

        }
    }
}
