/*
 * Runs when the dialog is cancelled and passes the stored item, with the confirmed flag the button
 * handlers set before cancelling, to finishAction.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UserCenterItems.ItemActionHandler owner;

	DialogCancelListener(UserCenterItems.ItemActionHandler itemActionHandler) {
		owner = itemActionHandler;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.finishAction(owner.item, owner.confirmed);
	}
}
