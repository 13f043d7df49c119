/*
 * Click handler that makes the owning UserCenterItem refresh every time the attached view is
 * clicked.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class ActionClickListener2 implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.refresh();
	}

	final UserCenterItem owner;

	ActionClickListener2(UserCenterItem owner) {

		this.owner = owner;
	}

}
