/*
 * Handles a confirm click in an item's dialog: it marks the handler as awaiting, dismisses the
 * dialog, then runs the account action picked by the handler's action code.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.common.DialogHelper;

class ActionClickListener implements View.OnClickListener {
	final UserCenterItems.ItemActionHandler owner;

	ActionClickListener(UserCenterItems.ItemActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.awaitingDialog = true;
		DialogHelper.dismiss(owner.dialog);
		// Codes 1, 2 and 3 select switch, authorize and unauthorize; any other code only dismisses
		// the dialog.
		switch (owner.action) {
		case 1:
			owner.switchAccount(owner.item);
			break;
		case 2:
			owner.authorize(owner.item);
			break;
		case 3:
			owner.unauthorize(owner.item);
			break;
		default:
			break;
		}
	}
}
