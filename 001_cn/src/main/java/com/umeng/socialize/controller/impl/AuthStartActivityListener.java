/*
 * Follows an authorization run and, once a uid arrives, either resumes a deferred post or launches
 * the prepared intent. Each callback except onStart first closes the shared static progress dialog
 * if it is showing. onStart shows that dialog when one exists. On completion the uid is saved
 * through AuthDb before either branch runs, and the controller's pendingPost flag picks the
 * branch. The flag is cleared before continuing, so one set of the flag resumes the post once.
 */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.db.AuthDb;

import com.umeng.socialize.controller.task.IntentHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class AuthStartActivityListener implements SocializeListeners.UMAuthListener {
    final IntentHelper controller;
    private final Context context;
    private final Intent intent;
    private final SocializeListeners.SnsPostListener listener;

    AuthStartActivityListener(IntentHelper shareController, Context context, SocializeListeners.SnsPostListener snsPostListener, Intent intent) {
        this.controller = shareController;
        this.context = context;
        this.listener = snsPostListener;
        this.intent = intent;
    }

    @Override
    public void onError(ShareException socializeException, SharePlatform sharePlatform2) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(Bundle bundle, SharePlatform sharePlatform2) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
        String string = bundle.getString("uid");
        // A missing or empty uid ends the method here: the dialog is closed, but neither the post
        // nor the activity runs.
        if (!TextUtils.isEmpty(string)) {
            AuthDb.saveUid(this.context, sharePlatform2, string);
            Log.d(IntentHelper.TAG, "do oauth successed " + sharePlatform2);
            if (this.controller.pendingPost) {
                this.controller.pendingPost = false;
                this.controller.continuePostAuth(this.context, string, sharePlatform2, this.listener);
                return;
            }
            if (this.listener != null) {
                // With a null listener, the share action's current listener is left as it is and
                // the activity still starts.
                this.controller.getShareAction().setListener(this.listener);
            }
            this.context.startActivity(this.intent);
        }
    }

    @Override
    public void onCancel(SharePlatform sharePlatform2) {
        if (IntentHelper.progressDialog != null && IntentHelper.progressDialog.isShowing()) {
            IntentHelper.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart(SharePlatform sharePlatform2) {
        if (IntentHelper.progressDialog != null) {
            IntentHelper.progressDialog.show();
        }
    }
}
