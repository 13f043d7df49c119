/*
 * Mirrors touch down and up on a view onto the pressed state of the ShareBarView's button.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class PressStateTouchListener3 implements View.OnTouchListener {
	final ShareBarView owner;

	PressStateTouchListener3(ShareBarView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.owner.button.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			this.owner.button.setPressed(false);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
