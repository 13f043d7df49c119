/*
 * Posts a comment as a background task. The listener hears onStart before the work starts, and the
 * API call returns an integer status. That status is then unboxed and sent first to the helper's
 * error report and then to the listener.
 */
package com.umeng.socialize.controller.task;

import android.content.Context;

import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Posts a comment together with the given pairs and reports the resulting status to the listener.
 */
class CommentPostTask extends BaseTask {

	private final Context context;
	private final SnsPair[] pairs;

	private final UMComment comment;
	final IntentHelper helper;
	private final SocializeListeners.MulStatusListener listener;
	private final SocializeApi api;

	CommentPostTask(IntentHelper helper, SocializeListeners.MulStatusListener listener,
			SocializeApi api, Context context, UMComment comment,
			SnsPair[] pairs) {
		this.helper = helper;
		this.listener = listener;
		this.api = api;
		this.context = context;
		this.comment = comment;
		this.pairs = pairs;
	}

	@Override
	protected void onPostExecute(Object result) {

		// The cast relies on doInBackground having produced an Integer; a null result fails when
		// handleResult unboxes it.
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground() {
		return postComment();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null) {
			this.listener.onStart();
		}
	}

	protected Integer postComment() {
		return this.api.postComment(this.context, this.comment, this.pairs);

	}

	protected void handleResult(Integer status) {
		// The base class's post-execute step runs first, so its handling comes before the error
		// report and the listener callback.
		super.onPostExecute(status);
		// Any status other than 200 is reported as a failure, and the listener below still
		// receives that status.
		if (200 != status.intValue()) {
			this.helper.reportError(this.context, null, status);
		}


		if (this.listener != null) {
			// The first argument is always null here; only the status and entity carry data.
			this.listener.onComplete(null, status, this.helper.entity);
		}
	}
}
