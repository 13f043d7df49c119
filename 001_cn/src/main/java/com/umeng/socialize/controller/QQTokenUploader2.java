package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.TokenInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.support.SocialAsyncTask;
import com.umeng.socialize.controller.support.TokenUploadRequest;

class QQTokenUploader2 extends SocialAsyncTask {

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
        // Picks the Integer overload below; a null result passes this cast but throws when unboxed
        // in its comparison.
        this.onPostExecute((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The listener hears only the start; the result reaches the log alone.
        listener.onStart();
    }

    protected Integer upload(){
        return  new TokenUploadRequest(new ShareEntity("qq", RequestType.SOCIAL)).uploadToken(context, token);
    }

    protected void onPostExecute(final Integer integer) {
        super.onPostExecute(integer);
        // Only exactly 200 counts as success; every code is logged either way.
        if (200 != integer) {
            Log.d("UMQQSsoHandler", "##### Token " + "上传失败");
        } else {
            Log.d("UMQQSsoHandler", "##### Token " + "上传成功");
        }
        Log.d("UMQQSsoHandler", "UPLOAD RESULT : CODE = " + integer);

    }
}
