/*
 * On click, schedules a runnable that makes the bar's send button clickable after 1000 ms, then
 * calls setSsoEnabled with false for the bar's activity.
 */
package com.umeng.socialize.view.abs;

import android.os.Handler;
import android.view.View;

class DelayedClickListener implements View.OnClickListener {
	final ShareBarView owner;
	private final Handler handler;

	DelayedClickListener(ShareBarView shareBarView, Handler handler) {
		owner = shareBarView;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.postDelayed(new ReenableClickableRunnable(this), 1000);
		owner.socialService.setSsoEnabled(owner.activity, false);
	}
}
