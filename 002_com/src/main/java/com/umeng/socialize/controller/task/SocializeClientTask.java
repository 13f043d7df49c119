/*
 * Runs the service's sync check in the background and hands the returned status, with the
 * controller's entity, to a SocializeClientListener. The listener is told of the start in
 * onPreExecute. A status other than 200 is first reported to the controller with no platform.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class SocializeClientTask extends BaseTask<Integer> {

    private final SocializeListeners.SocializeClientListener listener;

    private final SocializeApi service;

    private final Context context;

    final IntentHelper controller;

    SocializeClientTask(IntentHelper controller, SocializeListeners.SocializeClientListener listener,
            SocializeApi service, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected Integer doInBackground() {
        return fetchClientInfo();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != listener) {
            listener.onStart();
        }
    }

    protected Integer fetchClientInfo() {
        // The int from checkSync is boxed to the Integer result that onPostExecute receives.
        return service.checkSync(context);
    }

    protected void handleResult(Integer status) {
        super.onPostExecute(status);

        // For example, a 500 is reported and the listener is then still called with 500, so the
        // listener always hears the status.
        if (200 != status) {
            controller.reportError(context, null, status);
        }

        if (null != listener) {
            listener.onComplete(status, controller.entity);
        }
    }

}
