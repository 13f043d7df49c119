/*
 * Fetches the app info in the background, stores its app key and config on the controller, saves
 * both through DialogHelper, and then tells a UMDataListener the status and config. onPreExecute
 * signals the start. A null result changes nothing on the controller and is reported to the
 * listener as -102 with null data.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.request.AppInfo;

class FetchConfigTask extends BaseTask<AppInfo> {

    private final SocializeListeners.UMDataListener listener;

    private final SocializeApi service;

    private final Context context;

    final IntentHelper controller;

    FetchConfigTask(IntentHelper controller, SocializeListeners.UMDataListener listener, SocializeApi service,
            Context context) {
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        this.context = context;
    }

    @Override
    protected void onPostExecute(AppInfo result) {
        handleResult(result);
    }

    @Override
    protected AppInfo doInBackground() {
        return fetchConfig();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != listener) {
            listener.onStart();
        }
    }

    protected AppInfo fetchConfig() {
        return service.getAppInfo(context);
    }

    protected void handleResult(AppInfo info) {
        if (null != info) {
            // The key is set on the controller first, because saveAppKey below reads it back from
            // controller.appKey and not from info.
            this.controller.appKey = info.appKey;
            this.controller.config = info.config;
            DialogHelper.saveConfig(this.context, info.config);
            DialogHelper.saveAppKey(this.context, this.controller.appKey);

            // The listener is called only after both values are saved, so a listener that reads
            // the saved config sees the new one.
            if (null != listener) {
                listener.onComplete(info.status, info.config);
            }
        } else if (null != listener) {
            // With no info the earlier appKey and config on the controller are kept, and nothing
            // is saved.
            listener.onComplete(-102, null);
        }
    }

}
