package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

/**
 * Loads the remote configuration in the background.
 */
class LoadConfigTask extends SocializeTask {
    final ShareController controller;
    private final SocializeClientListener listener;
    private final SocializeApi api;
    private final Context context;

    LoadConfigTask(ShareController shareController, SocializeClientListener listener, SocializeApi api, Context context) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return loadConfig();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart2();
        }
    };

    protected Integer loadConfig() {
        return api.loadConfig(context);
    };

    protected void onResult(Integer status) {
        super.onPostExecute(status);
        
        // A non-200 status raises an error notice with no platform before the listener gets the
        // status.
        if (200 != status) {
            controller.notifyError(context, null, status);
        }

        if (listener != null) {
            listener.onComplete(status, controller.shareContent);
        }
    }
}
