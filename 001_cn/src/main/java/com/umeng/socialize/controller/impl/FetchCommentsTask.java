package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.error.SocializeException;
import com.umeng.socialize.request2.CommentsResult;

/**
 * Fetches comments for the current share content in the background. since is passed to the API
 * unchanged.
 */
class FetchCommentsTask extends SocializeTask {
    final ShareController controller;
    private final FetchCommetsListener listener;
    private final SocializeApi api;
    private final Context context;
    private final long since;

    FetchCommentsTask(ShareController shareController, FetchCommetsListener listener, SocializeApi api, Context context,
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
        onResult((CommentsResult) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart2();
        }
    };


    /**
     * Only SDK exceptions are caught here. They are logged and become a null result.
     */
    protected CommentsResult fetchComments() {
        try {
            return api.fetchComments(context, since);
        } catch (SocializeException e) {
            Log.e(ShareController.TAG, e.toString());
        }
        return null;
    };

    /**
     * A null result reaches the listener as status -102 with a null list.
     */
    protected void onResult(CommentsResult result) {
        if (listener != null) {
            if (result != null) {
                listener.onComplete(result.status, result.comments, controller.shareContent);
            } else {
                listener.onComplete(-102, null, controller.shareContent);
            }

        }
    }
}
