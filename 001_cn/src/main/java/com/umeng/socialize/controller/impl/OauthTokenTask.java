/*
 * Fetches data for a platform key into UrlCache on a background thread, showing the shared static
 * progress dialog while it runs, and then starts the authorization intent. The background step
 * returns null, so the value handed to handleToken carries nothing. handleToken dismisses the
 * dialog and reads the cached value for the same key. It passes that value, with the redirect URL,
 * to the controller's startAuthIntent.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.BaseTask;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.net.UrlCache;

class OauthTokenTask extends BaseTask {
    final IntentHelper controller;
    private final Context context;
    private final Intent intent;
    private final String platform;
    private final String redirectUrl;

    OauthTokenTask(IntentHelper shareController, String str, Context context, Intent intent, String str2) {
        super();
        this.controller = shareController;
        this.platform = str;
        this.context = context;
        this.intent = intent;
        this.redirectUrl = str2;
    }

    @Override
    protected Object doInBackground() {
        return fetchToken();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleToken((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Relies on IntentHelper.progressDialog having been created already; this task never
        // builds one.
        IntentHelper.progressDialog.show();
    }

    // Loads the data in the background; it is read again once the task has finished.
    protected String fetchToken() {
        UrlCache.fetch(this.platform);
        return null;
    }

    protected void handleToken(String str) {
        super.onPostExecute(str);
        IntentHelper.progressDialog.dismiss();
        this.controller.startAuthIntent(this.context, this.intent, UrlCache.getCached(this.platform), this.redirectUrl);
    }
}
