/*
 * Dialog button handler for ImagePickActivity that only cancels the dialog and leaves the
 * activity's selection untouched.
 */
package com.umeng.socialize.view.abs;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final ImagePickActivity owner;

	DialogCancelListener2(ImagePickActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
