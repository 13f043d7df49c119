/*
 * Fetches data for an SnsPair through the API's getData, run as a BaseTask. The listener's onStart
 * is called before the request. Afterwards, the response's status and data map go to the
 * listener's onComplete.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.request.JsonMapResponse;

class UserInfoTask extends BaseTask {
    final IntentHelper controller;

    private final Context context;

    private final SocializeListeners.UMDataListener listener;

    private final SocializeApi api;

    private final SnsPair data;

    UserInfoTask(IntentHelper controller,
                 SocializeListeners.UMDataListener listener, SocializeApi api,
                 Context context, SnsPair data) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.api = api;
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JsonMapResponse)result);
    }

    @Override
    protected Object doInBackground() {
        return fetchInfo();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    protected JsonMapResponse fetchInfo() {
        return api.getData(context, data);
    }

    /**
     * This parameter shadows the SnsPair field of the same name, so data here means the response.
     */
    protected void handleResult(JsonMapResponse data) {
        super.onPostExecute(data);
        if (this.listener != null) {
            if (data != null) {
                this.listener.onComplete(data.status, data.data);
            } else {
                // A null response is reported as status -103 with no data. It is not sent to a
                // separate error callback.
                this.listener.onComplete(-103, null);
            }
        }
    }
}
