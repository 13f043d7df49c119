/*
 * Scheduled by the delayed click listener, it makes the bar's send button clickable again after
 * the delay.
 */
package com.umeng.socialize.view.abs;

class ReenableClickableRunnable implements Runnable {
	final DelayedClickListener owner;

	ReenableClickableRunnable(DelayedClickListener delayedClickListener) {
		owner = delayedClickListener;
	}

	@Override
	public void run() {
		owner.owner.sendButton.setClickable(true);
	}
}
