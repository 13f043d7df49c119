package com.umeng.socialize.controller.impl;

import android.content.Context;

/**
 * Background check of whether the client is installed; it has no listener and its result is always
 * null.
 */
class PermissionCheckTask extends SocializeTask {
    final ShareController controller;
    private final SocializeClient client;
    private final Context context;

    PermissionCheckTask(ShareController shareController, SocializeClient socializeClient, Context context) {
        super();
        this.controller = shareController;
        this.client = socializeClient;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return checkInstalled();
    }

    protected Void checkInstalled() {
        // Only a 200 sets logged-in to true. Any other code leaves the stored state as it was, so
        // it is never set false here.
        if (this.client.queryInstalled(this.context) == 200) {
            this.controller.getAuthState().setLoggedIn(this.context, true);
        }
        return null;
    }
}
