/*
 * On a click, asks the host's loader to reload, but only once the host's list view exists.
 */
package com.umeng.socialize.view;

import android.view.View;

/**
 * 点击的监听
 */
class ConditionalClickListener implements View.OnClickListener {

	ConditionalClickListener(ShareBoardHost shareBoardHost) {
		parent = shareBoardHost;
	}

	final ShareBoardHost parent;

	@Override
	public void onClick(View v) {
		if (parent.listView != null) {
			parent.loader.reload();
		}
	}

}
