/*
 * Shows the shared progress dialog and fetches url into UrlCache on a background thread. Back on
 * the main thread it dismisses the dialog and hands the cached content, target and listener to
 * helper.postSns. The background step always returns null, so the result passed to handleResult
 * carries nothing; the cache carries the content.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.common.net.UrlCache;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SnsPostTask extends BaseTask {

	private final Context context;
	private final String target;
	private final SocializeListeners.SnsPostListener listener;
	private final String url;
	final IntentHelper helper;

	SnsPostTask(IntentHelper helper, String url, Context context,
			String target, SocializeListeners.SnsPostListener listener) {
		this.helper = helper;
		this.url = url;
		this.context = context;
		this.target = target;
		this.listener = listener;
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
		// progressDialog is static and must exist before the task runs, because show is called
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

		// The cache is read after dismiss, so helper.postSns runs with the dialog already closed.
		this.helper.postSns(this.context, UrlCache.getCached(this.url),
				this.target, this.listener);
	}
}
