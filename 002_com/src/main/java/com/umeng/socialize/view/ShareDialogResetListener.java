/*
 * Dialog button handler that discards the board's fetched location, clears its locating flag, then
 * cancels the dialog.
 */
package com.umeng.socialize.view;

import android.content.DialogInterface;

class ShareDialogResetListener implements DialogInterface.OnClickListener {

	final ShareBoard host;

	ShareDialogResetListener(ShareBoard shareBoard) {
		host = shareBoard;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		host.location = null;
		host.setLocating(false);
		dialog.cancel();
	}
}
