/*
 * Click handler that closes its share board whenever the attached view is clicked.
 */
package com.umeng.socialize.view;

import android.view.View;

class ShareBoardDismissListener implements View.OnClickListener {

	final ShareBoard host;

	ShareBoardDismissListener(ShareBoard shareBoard) {
		host = shareBoard;
	}

	@Override public void onClick(View v) {
		host.close();
	}
}
