/*
 * Runnable that clears the owning comment activity's isFetching flag if it is still set.
 */
package com.umeng.socialize.view.abs;

class FlagResetRunnable implements Runnable {

	@Override
	public void run() {
		if (owner.activity.isFetching) {
			owner.activity.isFetching = false;
		}
	}

	final CommentFetchListener owner;

	FlagResetRunnable(CommentFetchListener owner) {

		this.owner = owner;
	}

}
