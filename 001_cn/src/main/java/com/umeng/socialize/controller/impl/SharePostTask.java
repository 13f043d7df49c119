/*
 * Posts one share message in the background and reports the resulting status to a post listener.
 * When the entity targets all platforms, the status also goes to the globally registered
 * SnsPostListener listeners. onPreExecute signals the start. postShare sends the title and content
 * as a single SnsPair along with the message, then picks which status to return. handlePostResult
 * reports errors, notifies the listeners, and then resets the controller's share state. In that
 * reset, the entity's sharing flag is cleared only after its data and the pending state are
 * cleared.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.SocializeApi;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;

import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostTask extends BaseTask {
    final IntentHelper controller;
    private final SocializeApi client;
    private final Context context;
    private final SocializeListeners.SnsPostListener listener;
    private final UMShareMsg shareMsg;
    private final SharePlatform authInfo;
    private final String content;
    private final String title;

    SharePostTask(IntentHelper shareController, SocializeListeners.SnsPostListener snsPostListener, String str, String str2, SocializeApi socializeClient, Context context, UMShareMsg uMShareMsg, SharePlatform sharePlatform2) {
        super();
        this.controller = shareController;
        this.listener = snsPostListener;
        this.title = str;
        this.content = str2;
        this.client = socializeClient;
        this.context = context;
        this.shareMsg = uMShareMsg;
        this.authInfo = sharePlatform2;
    }

    @Override
    protected Object doInBackground() {
        return postShare();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handlePostResult((Integer) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
        if (this.controller.entity.isAllPlatforms()) {
            // Global SnsPostListener registrations hear the start before the post, as they hear
            // its result in handlePostResult.
            IntentHelper.listenerManager.notifyPostStart(SocializeListeners.SnsPostListener.class);
        }
    }

    protected Integer postShare() {
        ShareResponse response = this.client.shareMessage(this.context, new SnsPair[]{new SnsPair(this.title, this.content)}, this.shareMsg);
        if (this.authInfo == null) {
            return response.getStatus();
        }
        // With platform info present, the platform's own code wins. For example, an overall status
        // of 200 with a platform code of 40002 yields 40002, while a platform code of -102 yields
        // 200.
        int platformCode = response.getPlatformStatus(this.authInfo);
        // a platform code of -102 falls back to the overall status
        if (-102 == platformCode) {
            return Integer.valueOf(response.getStatus());
        }
        return Integer.valueOf(platformCode);
    }

    protected void handlePostResult(Integer num) {
        super.onPostExecute(num);
        // The reported platform is looked up from the title string; the authInfo field plays no
        // part here.
        SharePlatform platform = SharePlatform.fromName(this.title);
        if (num.intValue() != 200) {
            this.controller.reportError(this.context, platform, num);
        }
        if (this.listener != null) {
            this.listener.onComplete(platform, num, this.controller.entity);
        }
        if (this.controller.entity.isAllPlatforms()) {
            IntentHelper.listenerManager.notifyListeners(SocializeListeners.SnsPostListener.class, platform, num, this.controller.entity);
        }
        // Cleanup runs whether or not the post succeeded, and only after every listener has been
        // told.
        this.controller.onShareFinished(this.context, this.client);
        this.controller.getEntity().reset();
        this.controller.clearPending();
        this.controller.entity.setSharing(false);
    }
}
