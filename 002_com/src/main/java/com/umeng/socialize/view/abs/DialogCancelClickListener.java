/*
 * Negative-button handler that clears the confirmed flag before cancelling the dialog, so a cancel
 * listener reading the flag sees false.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
	final UserCenterItems.ItemActionHandler owner;

	DialogCancelClickListener(UserCenterItems.ItemActionHandler itemActionHandler) {
		owner = itemActionHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.confirmed = false;
		dialog.cancel();
	}
}
