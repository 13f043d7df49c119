/*
 * Consumes touches while the switch image's enabled field is true, which stops the view's own
 * touch handling, and passes them through when it is false.
 */
package com.umeng.socialize.view.abs;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.view.wigets.SwitchImageView;

class SwitchImageTouchListener implements View.OnTouchListener {
	final UserCenterItem owner;
	private final SwitchImageView switchImageView;

	SwitchImageTouchListener(UserCenterItem userCenterItem, SwitchImageView switchImageView) {
		this.owner = userCenterItem;
		this.switchImageView = switchImageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.switchImageView.enabled;
	}
}
