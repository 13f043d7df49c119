/*
 * Handles a cancel-style click for an item's dialog. It clears awaitingDialog and dismisses the
 * dialog only if it is showing, without running any action.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.common.DialogHelper;

class DismissClickListener implements View.OnClickListener {
	final UserCenterItems.ItemActionHandler owner;

	DismissClickListener(UserCenterItems.ItemActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.awaitingDialog = false;
		if (owner.dialog.isShowing()) {
			DialogHelper.dismiss(owner.dialog);
		}
	}
}
