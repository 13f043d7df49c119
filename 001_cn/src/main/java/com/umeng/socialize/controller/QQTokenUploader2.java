/*
 * Uploads a QQ token to the social service off the main thread and reports the resulting status
 * code to a client listener. The listener is told of the start in onPreExecute, upload runs in
 * doInBackground, and its Integer result goes through the Object onPostExecute into the Integer
 * overload, which logs and completes.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.BaseTask;
import com.umeng.socialize.controller.task.IntentHelper;

class QQTokenUploader2 extends BaseTask {

    private final TokenInfo token;

    private final Context context;

    final QQSsoHandler2 controller;
    private final SocializeListeners.SocializeClientListener listener;

    QQTokenUploader2(QQSsoHandler2 controller, SocializeListeners.SocializeClientListener listener,final Context contex, final TokenInfo token){
        this.controller = controller;
        this.listener = listener;
        this.context = contex;
        this.token = token;

    }

    @Override
    protected Object doInBackground() {
        return upload();
    }


    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns upload's Integer.
        this.onPostExecute((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The listener hears the start here and the result once the upload finishes.
        listener.onStart();
    }

    protected Integer upload(){
        // A fresh helper per call, bound to a "qq" entity with the SOCIAL request type, sends the
        // stored context and token.
        return  new IntentHelper(new ShareEntity("qq", RequestType.SOCIAL)).updateAccount(context, token);
    }

    protected void onPostExecute(final Integer integer) {
        super.onPostExecute(integer);
        // Only 200 counts as success; any other code, such as 500, logs failure.
        if (200 != integer) {
            Log.d("UMQQSsoHandler", "##### Token " + "上传失败");
        } else {
            Log.d("UMQQSsoHandler", "##### Token " + "上传成功");
        }
        Log.d("UMQQSsoHandler", "UPLOAD RESULT : CODE = " + integer);
        // The listener gets the raw code in both cases, with no extra data.
        listener.onComplete(integer, null);

    }
}
