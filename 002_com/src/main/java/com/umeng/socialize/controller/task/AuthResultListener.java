/*
 * Reacts to each stage of an OAuth attempt. It shows the progress dialog held statically on
 * IntentHelper when the attempt starts, and dismisses it on error, cancel or completion if it is
 * showing. On completion with a non-empty uid, it saves the uid for the platform and resumes
 * whatever was waiting for authorization. If the controller's pendingPost flag is set, the post
 * continues with that uid. Otherwise the caller's listener is attached to the share action and the
 * stored intent is started.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthDbHelper;
import com.umeng.socialize.do_.ShareException;

class AuthResultListener implements SocializeListeners.UMAuthListener {
    final IntentHelper controller;

    private final Context context;

    private final Intent intent;

    private final SocializeListeners.SnsPostListener listener;

    AuthResultListener(IntentHelper controller, Context context,
                       SocializeListeners.SnsPostListener listener,
                       Intent intent) {
        this.controller = controller;
        this.context = context;
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void onError(ShareException e, SharePlatform platform) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }

    }

    @Override
    public void onComplete(Bundle value, SharePlatform platform) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
        // A null bundle gives a null uid. Then only the dialog dismissal above takes effect, and
        // no listener or activity is touched.
        final String uid = value == null ? null : value.getString("uid");
        if (!TextUtils.isEmpty(uid)) {
            AuthDbHelper.saveUid(context, platform, uid);
            Log.d(IntentHelper.TAG, "do oauth successed " + platform);

            if (controller.pendingPost) {
                // The flag is cleared before continuing, so a later successful auth on the same
                // controller starts the intent instead of posting a second time.
                controller.pendingPost = false;
                controller.continuePostAuth(context, uid, platform, listener);
            } else {
                if (listener != null) {
                    // The listener is attached before the activity starts. A null listener leaves
                    // the share action's current listener in place.
                    controller.getShareAction().setListener(listener);
                }
                context.startActivity(intent);
            }
        }

    }

    @Override
    public void onCancel(SharePlatform platform) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart(SharePlatform platform) {
        // Unlike the other callbacks, this does not check isShowing; it calls show whenever a
        // dialog exists.
        if (IntentHelper.progressDialog != null) {
            IntentHelper.progressDialog.show();
        }
    }
}
