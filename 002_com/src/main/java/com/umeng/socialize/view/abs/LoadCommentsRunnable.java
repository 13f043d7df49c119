/*
 * Reports start to the listener, then reads comments for the activity's share entity from the
 * local comment database, keyed by its resultCode. Cached comments go straight to onComplete;
 * otherwise fetchComments is called.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.db.CommentDatabase;

import java.util.List;

class LoadCommentsRunnable implements Runnable {
	final BaseComentActivity owner;
	private final BaseComentActivity.FetchDataListener listener;

	LoadCommentsRunnable(BaseComentActivity activity, BaseComentActivity.FetchDataListener fetchDataListener) {
		owner = activity;
		listener = fetchDataListener;
	}

	@Override
	public void run() {
		listener.onStart();
		List<UMComment> comments = new CommentDatabase(owner).getComments(owner.shareEntity.resultCode);

		// A null result and an empty list are both treated as nothing cached.
		if (comments == null || comments.size() == 0) {
			owner.fetchComments(listener, -1L);
		} else {
			listener.onComplete(comments);
		}
	}
}
