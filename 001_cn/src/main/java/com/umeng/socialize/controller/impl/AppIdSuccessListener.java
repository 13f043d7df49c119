/*
 * Follows the same flow as the companion listener, with two differences: a 200 status continues
 * with the controller's startSsoPost, and any other status is logged at info level. The dialog
 * handling is the same: onStart builds and shows a progress dialog in the static IntentHelper
 * field, and onComplete dismisses it if it is showing. The stored context, platform and post
 * listener are passed through unchanged.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class AppIdSuccessListener implements SocializeListeners.UMDataListener {
    final IntentHelper controller;
    private final Context context;
    private final SocializeListeners.SnsPostListener listener;
    private final SharePlatform session;

    AppIdSuccessListener(IntentHelper shareController, Context context, SharePlatform sharePlatform2, SocializeListeners.SnsPostListener snsPostListener) {
        this.controller = shareController;
        this.context = context;
        this.session = sharePlatform2;
        this.listener = snsPostListener;
    }

    @Override
    public void onStart() {
        IntentHelper.progressDialog = this.controller.createProgressDialog(this.context, this.session, "", false);
        IntentHelper.progressDialog.show();
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
        if (i == 200) {
            // The result map is ignored, and a non-200 status drops the post after logging it.
            this.controller.startSsoPost(this.context, this.session, this.listener);
        } else {
            Log.i(IntentHelper.TAG, "\u65e0\u6cd5\u83b7\u53d6AppId");
        }
    }
}
