/*
 * Forwards any click to performAction on the owning action object, whichever view was clicked.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class UserCenterItemClickListener implements View.OnClickListener {
	final UserCenterItems.UserCenterItemAction owner;

	UserCenterItemClickListener(UserCenterItems.UserCenterItemAction userCenterItemAction) {
		owner = userCenterItemAction;
	}

	@Override
	public void onClick(View v) {
		owner.performAction();
	}
}
