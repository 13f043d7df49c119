/*
 * Mirrors touch down and up onto the pressed state of the bar's more view. It returns false,
 * leaving each event unconsumed so normal click handling still runs.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackTouchListener implements View.OnTouchListener {
	final ShareBarView owner;

	PressFeedbackTouchListener(ShareBarView shareBarView) {
		owner = shareBarView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.moreView.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			owner.moreView.setPressed(false);
			break;
		}
		return false;
	}
}
