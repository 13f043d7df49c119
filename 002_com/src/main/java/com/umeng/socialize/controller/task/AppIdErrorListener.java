/*
 * Shows a progress dialog while the app id is being fetched, then closes it and, on status 200,
 * goes on to the controller's plain startPost for the same context, platform and listener. Any
 * other status is logged at error level. The dialog is held in the static
 * IntentHelper.progressDialog and shared with the other listeners that use it.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class AppIdErrorListener implements SocializeListeners.UMDataListener {

    private final Context context;

    private final SharePlatform target;

    private final SocializeListeners.SnsPostListener listener;

    final IntentHelper controller;

    AppIdErrorListener(IntentHelper controller, Context context, SharePlatform target,
            SocializeListeners.SnsPostListener listener) {
        this.controller = controller;
        this.context = context;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Overwrites the static dialog reference, so onComplete closes this dialog and not one
        // opened earlier.
        IntentHelper.progressDialog = this.controller.createProgressDialog(context, this.target, "", false);
        IntentHelper.progressDialog.show();
    }

    @Override
    public void onComplete(int status, Map<String, Object> data) {
        // Guards against a null or already closed dialog, for example when onStart was skipped.
        if (null != IntentHelper.progressDialog && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }

        // A status other than 200 stops the flow after logging, and the post listener is never
        // told.
        if (200 == status) {
            this.controller.startPost(this.context, this.target, this.listener);
        } else {
            Log.e(IntentHelper.TAG, "无法获取AppId");
        }
    }
}
