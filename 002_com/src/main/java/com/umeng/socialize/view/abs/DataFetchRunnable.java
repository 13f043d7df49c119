/*
 * Delivers the outcome of a comment fetch to a FetchDataListener, then clears the activity's
 * isFetching flag. A 200 status with a non-null list passes the list through. Anything else shows
 * the status error message and passes null, so listeners must accept null.
 */
package com.umeng.socialize.view.abs;

import java.util.List;

import com.umeng.socialize.bean.StatusCode;

class DataFetchRunnable implements Runnable {

	@Override
	public void run() {
		if (resultCode == 200 && dataList != null) {
			listener.onComplete(dataList);
		} else {
			StatusCode.showErrorMessage(
					this.owner.activity,
					resultCode, null);
			listener.onComplete(null);
		}
		// The flag is cleared on both paths, after the listener has run, so a new fetch can begin.
		this.owner.activity.isFetching = false;
	}

	final CommentFetchListener owner;

	private final int resultCode;

	private final List dataList;

	private final BaseComentActivity.FetchDataListener listener;

	DataFetchRunnable(CommentFetchListener owner, final int resultCode,
			final List dataList, final BaseComentActivity.FetchDataListener listener) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.dataList = dataList;
		this.listener = listener;
	}

}
