/*
 * Checks the app with the service in the background and, on status 200, marks it verified in the
 * controller's settings. The task overrides no hooks, so no caller is notified of the outcome. A
 * failed check leaves the verified flag unchanged.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

class ValidateAppTask extends BaseTask<Void> {

    private final SocializeApi service;

    private final Context context;

    final IntentHelper controller;

    ValidateAppTask(IntentHelper controller, SocializeApi service, Context context) {
        this.controller = controller;
        this.service = service;
        this.context = context;
    }

    @Override
    protected Void doInBackground() {
        return verifyAppKey();
    }

    protected Void verifyAppKey() {
        int status = service.initialize(context);
        // Any other status, for example 401, leaves the setting as it was. It is neither cleared
        // nor reported.
        if (200 == status) {
            controller.getSettings().setAppVerified(context, true);
        }

        // Void permits only null. Nothing is passed on.
        return null;
    }

}
