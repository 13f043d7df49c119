/*
 * Disables the owning bar's share button on each click, schedules a runnable to re-enable it 1000
 * ms later on the given handler, then calls setPlatformOrder on the bar's service.
 */
package com.umeng.socialize.view.abs;

import android.os.Handler;
import android.view.View;

class ClickDebounceListener implements View.OnClickListener {
	final ShareBarView owner;
	private final Handler handler;

	ClickDebounceListener(ShareBarView shareBarView, Handler handler) {
		owner = shareBarView;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		owner.shareButton.setClickable(false);
		handler.postDelayed(new ClickableResetRunnable(this), 1000);
		owner.socialService.setPlatformOrder(owner.getContext());
	}
}
