/*
 * Watches a data request and, when the request finishes with status 200, hands the pending post to
 * the controller's startPost. Any other status only writes an error-level log under the
 * controller's tag. Both callbacks use the static progress dialog held on IntentHelper. onStart
 * creates and shows a new dialog there, and onComplete dismisses it if it is still showing, so
 * onStart is meant to run before onComplete.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class AppIdErrorListener implements SocializeListeners.UMDataListener {
    final IntentHelper controller;
    private final Context context;
    private final SocializeListeners.SnsPostListener listener;
    private final SharePlatform session;

    AppIdErrorListener(IntentHelper shareController, Context context, SharePlatform sharePlatform2, SocializeListeners.SnsPostListener snsPostListener) {
        this.controller = shareController;
        this.context = context;
        this.session = sharePlatform2;
        this.listener = snsPostListener;
    }

    @Override
    public void onStart() {
        // The new dialog replaces whatever dialog the shared static field held before, because
        // other listeners read and dismiss that same field.
        IntentHelper.progressDialog = this.controller.createProgressDialog(this.context, this.session, "", false);
        IntentHelper.progressDialog.show();
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
        // Only the status code decides what happens next: 200 continues to the post, and the
        // result map is never read.
        if (i == 200) {
            this.controller.startPost(this.context, this.session, this.listener);
        } else {
            Log.e(IntentHelper.TAG, "\u65e0\u6cd5\u83b7\u53d6AppId");
        }
    }
}
