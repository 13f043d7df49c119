/*
 * Posted by the debounce listener, it makes that listener bar's share button clickable again once
 * the delay has passed.
 */
package com.umeng.socialize.view.abs;

class ClickableResetRunnable implements Runnable {
	final ClickDebounceListener owner;

	ClickableResetRunnable(ClickDebounceListener clickDebounceListener) {
		owner = clickDebounceListener;
	}

	@Override
	public void run() {
		owner.owner.shareButton.setClickable(true);
	}
}
