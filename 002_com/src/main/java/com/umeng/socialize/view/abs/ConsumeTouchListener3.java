package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener3 implements View.OnTouchListener {
	final SocialPopupDialog owner;

	ConsumeTouchListener3(SocialPopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch is consumed, so nothing reaches the views beneath.
		return true;
	}
}
