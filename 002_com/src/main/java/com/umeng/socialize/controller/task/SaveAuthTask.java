/*
 * Checks authorization for one platform through the API's checkAuth, run as a BaseTask. The
 * listener's onStart is called before the check, and the integer status is produced in
 * doInBackground. On status 200, the platform is inserted through AuthDbHelper. Any other status
 * is reported through the controller along with the platform. In both cases the listener then gets
 * the status and the controller's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthDbHelper;

class SaveAuthTask extends BaseTask {
    final IntentHelper controller;

    private final Context context;

    private final SocializeListeners.SocializeClientListener listener;

    private final SocializeApi api;

    private final SharePlatform auth;

    SaveAuthTask(IntentHelper controller,
                 SocializeListeners.SocializeClientListener listener, SocializeApi api,
                 Context context, SharePlatform plat) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.auth = plat;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns saveAuth's Integer. A null result would
        // fail at intValue in handleResult.
        handleResult((Integer)result);

    }

    @Override
    protected Object doInBackground() {
        return saveAuth();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    protected Integer saveAuth() {
        return api.checkAuth(context, auth);
    }

    protected void handleResult(Integer data) {
        super.onPostExecute(data);
        if (data.intValue() == 200) {
            // The local auth record is written only when the server status is exactly 200.
            AuthDbHelper.insertAuth(context, auth);
        } else {
            controller.reportError(context, auth, data);
        }
        if (this.listener != null) {
            this.listener.onComplete(data, controller.entity);
        }
    }
}
