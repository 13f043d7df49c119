/*
 * Runs SocializeApi.login for one platform off the main thread. Back on the main thread, a status
 * of 200 stores the platform as the login platform, and any other status is reported through
 * helper. The listener, which may be null, receives onStart before the login and onComplete
 * afterwards, together with the helper's entity.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.SocializeDbHelper;

class LoginTask extends BaseTask {

	private final Context context;
	final IntentHelper helper;
	private final SocializeListeners.SocializeClientListener listener;
	private final SocializeApi api;
	private final SharePlatform platform;

	LoginTask(IntentHelper helper, SocializeListeners.SocializeClientListener listener,
			SocializeApi api, Context context, SharePlatform platform) {
		this.helper = helper;
		this.listener = listener;
		this.api = api;
		this.context = context;
		this.platform = platform;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);

	}

	@Override
	protected Object doInBackground() {
		return doLogin();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	protected Integer doLogin() {

		// Yields -104 when the entity could not be posted, which leads to the reportError branch.
		return this.api.login(this.context, this.platform);

	}

	protected void handleResult(Integer status) {
		super.onPostExecute(status);
		if (status.intValue() == 200) {
			SocializeDbHelper.setLoginPlatform(this.context,
					this.platform.toString());
		} else {
			this.helper.reportError(this.context, null, status);
		}


		if (this.listener != null) {
			this.listener.onComplete(status, this.helper.entity);
		}
	}
}
