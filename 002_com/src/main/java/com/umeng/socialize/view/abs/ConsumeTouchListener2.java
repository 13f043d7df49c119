/*
 * Consumes every touch by returning true, so the view it is set on never gets those events for its
 * own handling.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
	final UserCenterItem owner;

	ConsumeTouchListener2(UserCenterItem userCenterItem) {
		owner = userCenterItem;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
