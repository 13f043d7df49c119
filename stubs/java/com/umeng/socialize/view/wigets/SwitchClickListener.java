// Stands in for the share SDK's switch click handler (the SDK's widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.view.View;

/** A tap plays the switch's click animation; its end flips the switch (SwitchAnimationListener). */
class SwitchClickListener implements View.OnClickListener {
	private final SwitchImageView view;

	SwitchClickListener(SwitchImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.startAnimation(view.clickAnimation);
	}
}
