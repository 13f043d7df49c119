/*
 * Bridges comment-fetch callbacks to a BaseComentActivity. Start is forwarded to the caller's
 * listener and marks the activity as fetching, and the result is handed to the UI thread.
 */
package com.umeng.socialize.view.abs;

import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class CommentFetchListener implements SocializeListeners.FetchCommetsListener {
	final BaseComentActivity activity;
	private final BaseComentActivity.FetchDataListener listener;

	CommentFetchListener(BaseComentActivity activity,
			BaseComentActivity.FetchDataListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		listener.onStart();
		activity.isFetching = true;
		Log.d(BaseComentActivity.TAG, "interrupt fetch data from net...");
		// Schedules FlagResetRunnable on the activity's handler 20000 ms (20 s) after start,
		// whenever the fetch itself completes.
		this.activity.handler.postDelayed(new FlagResetRunnable(this), 20000);
	}

	@Override
	public void onComplete(int code, List<UMComment> data, ShareEntity share) {
		// runOnUiThread makes DataFetchRunnable run on the UI thread whichever thread delivers the
		// result; the share entity is not passed on.
		this.activity.runOnUiThread(new DataFetchRunnable(this, code, data,
				listener));
	}
}
