/*
 * Click handler that passes its share board to DialogHelper.show on each click and ignores the
 * clicked view.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.common.DialogHelper;

class ShareBoardActionListener implements View.OnClickListener {

	final ShareBoard host;

	ShareBoardActionListener(ShareBoard shareBoard) {
		host = shareBoard;
	}

	@Override public void onClick(View v) {
		DialogHelper.show(host);
	}
}
