/*
 * Logs out through the API in a background task. When the code comes back, it either clears the
 * stored flag or reports the error, and then it tells the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.SocializeDbHelper;

class LogoutTask extends BaseTask {
    private final SocializeClientListener listener;
    private final SocializeApi api;
    final IntentHelper intentHelper;
    private final Context context;

    LogoutTask(IntentHelper intentHelper, SocializeClientListener listener, SocializeApi api, Context context) {
        this.intentHelper = intentHelper;
        this.listener = listener;
        this.api = api;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result is cast back to Integer, which matches the boxed code that
        // doLogout returns.
        handleResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return doLogout();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer doLogout() {
        return api.logout(context);
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        // Only a code of 200 clears the flag. For any other code the flag stays in place and the
        // code is passed to the helper's error reporting.
        if (result == 200) {
            SocializeDbHelper.clearFlag(context);
        } else {
            intentHelper.reportError(context, null, result);
        }
        if (listener != null) {
            listener.onComplete(result, intentHelper.entity);
        }
    }

}
