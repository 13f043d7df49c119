package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.ShareMedia;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.bean.SocializeResponse;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Shares one media item to several targets in a single request and hands the whole response to the
 * listener.
 */
class MulStatusTask extends SocializeTask {
    final ShareController controller;
    private final SocializeClient client;
    private final Context context;
    private final SocializeListeners.MulStatusListener listener;
    private final ShareMedia shareMedia;
    private final SharePlatform2 platform;
    private final String[] targets;

    MulStatusTask(ShareController shareController, SocializeListeners.MulStatusListener mulStatusListener, SocializeClient socializeClient, Context context, ShareMedia shareMedia, String[] strArr, SharePlatform2 sharePlatform2) {
        super();
        this.controller = shareController;
        this.listener = mulStatusListener;
        this.client = socializeClient;
        this.context = context;
        this.shareMedia = shareMedia;
        this.targets = strArr;
        this.platform = sharePlatform2;
    }

    @Override
    protected Object doInBackground() {
        return fetchStatus();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleStatus((SocializeResponse) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart2();
        }
    }

    protected SocializeResponse fetchStatus() {
        return this.client.shareMulti(this.context, this.shareMedia, this.targets);
    }

    protected void handleStatus(SocializeResponse socializeResponse) {
        super.onPostExecute(socializeResponse);
        // The response is dereferenced here, so shareMulti must not return null. A non-200 status
        // goes to handleError with this task's platform. The listener then still receives the
        // response, its status and the controller config.
        if (200 != socializeResponse.getStatus()) {
            this.controller.handleError(this.context, this.platform, socializeResponse.getStatus());
        }
        if (this.listener != null) {
            this.listener.onComplete(socializeResponse, socializeResponse.getStatus(), this.controller.config);
        }
    }
}
