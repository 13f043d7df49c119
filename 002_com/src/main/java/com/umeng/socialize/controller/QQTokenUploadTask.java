/*
 * Runs a QQ token upload as a background BaseTask. The background step sends the SnsPairExt to the
 * social API under a "qq" ShareEntity and returns the status code it gets. The post-execute step
 * then logs whether that code is 200 before passing it on.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.task.BaseTask;
import com.umeng.socialize.controller.task.SocializeApi;

class QQTokenUploadTask extends BaseTask {

	final QQSsoHandler2 controller;
	private final SocializeListeners.SocializeClientListener listener;
	private final Context context;
	private final SnsPairExt info;

	QQTokenUploadTask(QQSsoHandler2 controller,  SocializeListeners.SocializeClientListener listener, Context context, SnsPairExt info) {
		this.controller = controller;
		this.listener = listener;
		this.context = context;
		this.info = info;
	}

	@Override
	protected Object doInBackground() {
		return uploadToken();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The background step's result is the Integer from sendSnsPair, so this cast holds.
		handleResult((Integer) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The listener receives onStart here. The upload result is logged and passed back to
		// it in handleResult.
		listener.onStart();
	}
	
	protected Integer uploadToken() {
		ShareEntity entity = new ShareEntity("qq", RequestType.SOCIAL);
		SocializeApi api = new SocializeApi(entity);
		return api.sendSnsPair(context, info);
	}
	

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// Success means exactly 200, but the listener's onComplete receives every status, with a
		// null entity, whatever the outcome.
		if (200 != result) {
			Log.d("UMQQSsoHandler", "##### Token 上传失败");
		} else {
			Log.d("UMQQSsoHandler", "##### Token 上传成功");
		}

		Log.d("UMQQSsoHandler", "UPLOAD RESULT : CODE = " + result);
		listener.onComplete(result, null);
	}
}
