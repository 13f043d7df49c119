/*
 * Runs the API's clearCache call as a BaseTask. onPreExecute tells the listener the call has
 * started. doInBackground returns the integer status, and onPostExecute hands it to handleResult.
 * handleResult reports any status other than 200 through the controller, then passes the status
 * and the controller's entity to the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientCallTask extends BaseTask {
    final IntentHelper controller;

    private final Context context;

    private final SocializeListeners.SocializeClientListener listener;

    private final SocializeApi api;

    ClientCallTask(IntentHelper controller,
                   SocializeListeners.SocializeClientListener listener, SocializeApi api,
                   Context context) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns fetchCode's Integer. A null result would
        // fail at intValue in handleResult.
        handleResult((Integer)result);

    }

    @Override
    protected Object doInBackground() {
        return fetchCode();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    protected Integer fetchCode() {
        return api.clearCache(context);
    }

    protected void handleResult(Integer data) {
        super.onPostExecute(data);
        if (200 != data.intValue()) {
            // The platform argument is null because clearing the cache is not tied to one
            // platform.
            controller.reportError(context, null, data);
        }
        if (this.listener != null) {
            this.listener.onComplete(data, controller.entity);
        }
    }
}
