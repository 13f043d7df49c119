/*
 * Shows the shared progress dialog and fetches url into UrlCache on a background thread. Back on
 * the main thread it dismisses the dialog and passes the context, intent, cached content and
 * target to helper.startAuthIntent.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.net.UrlCache;

class IntentTask extends BaseTask {

	private final Context context;
	private final Intent intent;
	private final String target;
	private final String url;
	final IntentHelper helper;

	IntentTask(IntentHelper helper, String url, Context context,
			Intent intent, String target) {
		this.helper = helper;
		this.url = url;
		this.context = context;
		this.intent = intent;
		this.target = target;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected Object doInBackground() {
		return prepare();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// progressDialog is static and must already exist, since show and dismiss are called on it
		// without a null check.
		IntentHelper.progressDialog.show();
	}

	protected String prepare() {
		UrlCache.fetch(this.url);
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		IntentHelper.progressDialog.dismiss();

		// Reads the cached content for url instead of the task result, which prepare always leaves
		// null.
		this.helper.startAuthIntent(this.context, this.intent,
				UrlCache.getCached(this.url), this.target);
	}
}
