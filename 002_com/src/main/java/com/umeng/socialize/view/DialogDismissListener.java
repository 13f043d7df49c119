/*
 * Dialog button handler that only cancels its dialog and leaves the board state untouched.
 */
package com.umeng.socialize.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final ShareBoard host;

	DialogDismissListener(ShareBoard shareBoard) {
		host = shareBoard;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
