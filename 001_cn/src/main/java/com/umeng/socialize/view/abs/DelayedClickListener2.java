/*
 * On click, schedules the owner's send button to become clickable again after 1000 ms through the
 * given handler, then turns off SSO for the owner's activity.
 */
package com.umeng.socialize.view.abs;

import android.os.Handler;
import android.view.View;

class DelayedClickListener2 implements View.OnClickListener {

    final ShareBarView owner;
    private final Handler handler;

    DelayedClickListener2(ShareBarView owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
    @Override
	public void onClick(View v) {
		handler.postDelayed(new ReenableClickRunnable2(this),1000);
		owner.socialService.setSsoEnabled(owner.activity, false);
	}

}
