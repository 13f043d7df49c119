/*
 * Dialog button handler for ImagePickActivity that confirms the current selection and then cancels
 * the dialog.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final ImagePickActivity owner;

	ConfirmDialogListener(ImagePickActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.confirmSelection();
		dialog.cancel();
	}
}
