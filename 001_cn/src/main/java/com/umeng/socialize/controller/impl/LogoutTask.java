package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.TokenStore;

/**
 * Logs out of one platform on the server. The local token is cleared only if that call succeeds.
 */
class LogoutTask extends SocializeTask {
    final ShareController controller;
    private final SocializeClientListener listener;
    private final SocializeApi api;
    private final Context context;
    private final SharePlatform2 platform;

    LogoutTask(ShareController shareController, SocializeClientListener listener, SocializeApi api, Context context,
            SharePlatform2 platform) {
        super();
        controller = shareController;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.platform = platform;
    }

    @Override
    protected Object doInBackground() {
        return logout();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart2();
        }
    };

    protected Integer logout() {
        return api.logout(context, platform);
    };

    protected void onResult(Integer status) {
        super.onPostExecute(status);

        // 删除Token
        if (status == 200) {
            // On failure the stored token is kept and an error notice is raised for the platform.
            TokenStore.deleteToken(context, platform);
        } else {
            controller.notifyError(context, platform, status);
        }

        // The listener runs after the token store has changed, so it sees the updated state.
        if (listener != null) {
            listener.onComplete(status, controller.shareContent);
        }
    }
}
