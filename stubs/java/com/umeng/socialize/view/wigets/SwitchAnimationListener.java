// Stands in for the share SDK's switch animation handler (the SDK's widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.view.animation.Animation;

/** Flips the switch when its click animation ends. */
class SwitchAnimationListener implements Animation.AnimationListener {
	private final SwitchImageView view;

	SwitchAnimationListener(SwitchImageView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setChecked(!view.checked);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
