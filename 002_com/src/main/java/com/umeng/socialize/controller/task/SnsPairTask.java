/*
 * Sends an SNS pair through helper in the background. On the main thread, any status other than
 * 200 is reported through helper before the status and the helper's entity reach the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SnsPairTask extends BaseTask {

	private final Context context;
	
	private final SnsPairExt pair;
	final IntentHelper helper;
	private final SocializeListeners.SocializeClientListener listener;

	SnsPairTask(IntentHelper helper, SocializeListeners.SocializeClientListener listener,
			Context context, SnsPairExt pair) {
		this.helper = helper;
		this.listener = listener;
		this.context = context;
		this.pair = pair;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground() {
		return sendPair();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The listener must be non-null, because onStart here and onComplete later are called on
		// it directly.
		this.listener.onStart();
	}

	protected Integer sendPair() {
		// SocializeApi.sendSnsPair yields -104 when the entity could not be posted, so that status
		// also leads to reportError.
		return this.helper.sendSnsPair(this.context, this.pair);
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		if (200 != result.intValue()) {
			this.helper.reportError(this.context, null, result);
		}



		this.listener.onComplete(result, this.helper.entity);
	}
}
