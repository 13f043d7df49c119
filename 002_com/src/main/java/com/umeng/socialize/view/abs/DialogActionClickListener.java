/*
 * Positive-button handler for an item action dialog: it marks the action confirmed, cancels the
 * dialog, then runs switchAccount, authorize or unauthorize on the stored item.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class DialogActionClickListener implements DialogInterface.OnClickListener {
	final UserCenterItems.ItemActionHandler owner;

	DialogActionClickListener(UserCenterItems.ItemActionHandler itemActionHandler) {
		owner = itemActionHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before cancel, so a cancel listener reading this flag sees true.
		owner.confirmed = true;
		dialog.cancel();
		// Any action code other than 1, 2 or 3 runs no step.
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
		}
	}
}
