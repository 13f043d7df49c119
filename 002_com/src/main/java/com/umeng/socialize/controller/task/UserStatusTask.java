/*
 * Synchronizes the user profile in a background task. onPreExecute tells the listener it started,
 * and doFetch asks the API for an integer status. handleResult sends non-200 codes to the helper's
 * error reporter, then passes the code and the helper's entity to the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

/**
 * Fetches user info in the background and reports the status code to the optional listener.
 */
class UserStatusTask extends BaseTask {

    private final SocializeClientListener listener;
    private final SocializeApi api;
    private final Context context;
    final IntentHelper intentHelper;

    UserStatusTask(IntentHelper intentHelper, SocializeClientListener listener, SocializeApi api, Context context) {
        this.intentHelper = intentHelper;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The Integer that doFetch returns arrives here as an Object and is cast back before
        // handling.
        handleResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return doFetch();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer doFetch() {
        return api.syncProfile(context);
    }

    protected void handleResult(Integer result) {
        // Base post-execute handling runs before any reporting, in the same order as
        // CommentPostTask.
        super.onPostExecute(result);
        // Any code other than 200 goes to the error handler before the listener runs, and the
        // listener gets every code. A null result throws when unboxed.
        if (200 != result) {
            intentHelper.reportError(context, null, result);
        }
        if (listener != null) {
            listener.onComplete(result, intentHelper.entity);
        }
    }

}
