/*
 * Connects the alert dialog's confirm and cancel actions to the owning ItemActionHandler. Confirm
 * calls handleConfirm for the owner's item. Cancel finishes the action using the owner's current
 * confirmed flag.
 */
package com.umeng.socialize.view.abs;

class SwitchActionListener implements SocializeAlertDialog.SwitchListener {

	@Override
	public void onConfirm() {
		owner.handleConfirm(owner.item);
	}

	@Override
	public void onCancel() {
		owner.finishAction(owner.item,owner.confirmed);
	}

	final UserCenterItems.ItemActionHandler owner;

	SwitchActionListener(UserCenterItems.ItemActionHandler owner) {

		this.owner = owner;
	}

}
