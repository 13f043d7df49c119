/*
 * Touch listener for a PopupDialog that returns true for every event, so touches on its view are
 * consumed and not passed on.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.PopupDialog;

class ConsumeTouchListener3 implements View.OnTouchListener {
	final PopupDialog owner;

	ConsumeTouchListener3(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
