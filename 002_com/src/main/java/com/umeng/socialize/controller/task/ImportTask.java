/*
 * Imports a given account through the helper in a background task. The listener is told the work
 * has started before it runs. The integer code returned by importAccount then decides, in
 * handleResult, whether a flag is saved or an error is reported.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.db.SocializeDbHelper;

class ImportTask extends BaseTask {
    private final SocializeClientListener listener;
    final IntentHelper intentHelper;
    private final Context context;
    private final Account account;

    ImportTask(IntentHelper intentHelper, SocializeClientListener listener, Context context, Account account) {
        this.intentHelper = intentHelper;
        this.listener = listener;
        this.context = context;
        this.account = account;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return runImport();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    protected Integer runImport() {
        return intentHelper.importAccount(context, account);
    }


    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        // Only a code of 200 saves the "custom" flag through SocializeDbHelper. Any other code
        // skips the flag and is reported as an error instead.
        if (result == 200) {
            SocializeDbHelper.saveFlag(context, "custom");
        } else {
            intentHelper.reportError(context, null, result);
        }

        // The listener is called in both branches, after the flag or the error has been handled,
        // with the code and the helper's entity.
        if (listener != null) {
            listener.onComplete(result, intentHelper.entity);
        }
    }

}
