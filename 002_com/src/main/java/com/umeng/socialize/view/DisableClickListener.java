/*
 * On a click, makes the host's share button unclickable before handing the host to
 * DialogHelper.show, so the button ignores further taps until something re-enables it.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.common.DialogHelper;

/**
 * 使分享的按钮不处于点击状态
 */
class DisableClickListener implements View.OnClickListener {

	DisableClickListener(ShareBoardHost shareBoardHost) {
		parent = shareBoardHost;
	}

	final ShareBoardHost parent;

	@Override
	public void onClick(View v) {
		parent.shareButton.setClickable(false);
		DialogHelper.show(parent);
	}

}
