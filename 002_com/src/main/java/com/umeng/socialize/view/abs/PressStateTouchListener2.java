/*
 * Copies touch down and up onto the pressed state of the bar's tab view. Returning false leaves
 * the event to the view's usual handlers, such as clicks.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressStateTouchListener2 implements View.OnTouchListener {
	final ShareBarView owner;

	PressStateTouchListener2(ShareBarView shareBarView) {
		owner = shareBarView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.tabView.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			owner.tabView.setPressed(false);
			break;
		}
		return false;
	}
}
