/*
 * Refreshes the account as a background task. onPreExecute tells the listener the work has
 * started, and doInBackground returns the integer code from the API's refreshAccount.
 * onPostExecute then unboxes that code into handleResult.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

class FriendsTask extends BaseTask {

    private final SocializeClientListener listener;
    private final SocializeApi api;
    final IntentHelper intentHelper;
    private final Context context;

    FriendsTask(IntentHelper intentHelper, SocializeClientListener listener, SocializeApi api,
                Context context) {
        this.intentHelper = intentHelper;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return doQuery();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer doQuery() {
        return api.refreshAccount(context);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        // Any code other than 200, for example 401, goes to the helper's error reporting. The
        // listener then gets the code and the helper's entity in every case.
        if (200 != result) {
            intentHelper.reportError(context, null, result);
        }
        if (listener != null) {
            listener.onComplete(result, intentHelper.entity);
        }
    }

}
