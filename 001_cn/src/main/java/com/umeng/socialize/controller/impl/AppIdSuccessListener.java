package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Runs when the app id lookup finishes. A 200 result continues with sharePost; any other code is
 * only logged and nothing is posted.
 */
class AppIdSuccessListener implements SocializeListeners.UMDataListener {
    final ShareController controller;
    private final Context context;
    private final SocializeListeners.SnsPostListener listener;
    private final SharePlatform2 session;

    AppIdSuccessListener(ShareController shareController, Context context, SharePlatform2 sharePlatform2, SocializeListeners.SnsPostListener snsPostListener) {
        this.controller = shareController;
        this.context = context;
        this.session = sharePlatform2;
        this.listener = snsPostListener;
    }

    @Override
    public void onStart2() {
        // Each start replaces the static dialog, so only the most recently created one can be
        // dismissed later.
        ShareController.progressDialog = this.controller.createProgressDialog(this.context, this.session, "", false);
        ShareController.progressDialog.show();
    }

    @Override
    public void onComplete2(int i, Map<String, Object> map) {
        // The null and isShowing checks let completion run even if no dialog is showing.
        if (ShareController.progressDialog != null && ShareController.progressDialog.isShowing()) {
            ShareController.progressDialog.dismiss();
        }
        if (i == 200) {
            this.controller.sharePost(this.context, this.session, this.listener);
        } else {
            Log.i(ShareController.TAG, "\u65e0\u6cd5\u83b7\u53d6AppId");
        }
    }
}
