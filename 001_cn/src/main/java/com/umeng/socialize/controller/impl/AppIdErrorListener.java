package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Same flow as AppIdSuccessListener, except a 200 result continues with sharePostFallback and a
 * failure is logged at error level.
 */
class AppIdErrorListener implements SocializeListeners.UMDataListener {
    final ShareController controller;
    private final Context context;
    private final SocializeListeners.SnsPostListener listener;
    private final SharePlatform2 session;

    AppIdErrorListener(ShareController shareController, Context context, SharePlatform2 sharePlatform2, SocializeListeners.SnsPostListener snsPostListener) {
        this.controller = shareController;
        this.context = context;
        this.session = sharePlatform2;
        this.listener = snsPostListener;
    }

    @Override
    public void onStart2() {
        // Replaces the static dialog, so any earlier one is no longer reachable.
        ShareController.progressDialog = this.controller.createProgressDialog(this.context, this.session, "", false);
        ShareController.progressDialog.show();
    }

    @Override
    public void onComplete2(int i, Map<String, Object> map) {
        // The checks let completion run whether or not a dialog is showing.
        if (ShareController.progressDialog != null && ShareController.progressDialog.isShowing()) {
            ShareController.progressDialog.dismiss();
        }
        if (i == 200) {
            this.controller.sharePostFallback(this.context, this.session, this.listener);
        } else {
            Log.e(ShareController.TAG, "\u65e0\u6cd5\u83b7\u53d6AppId");
        }
    }
}
