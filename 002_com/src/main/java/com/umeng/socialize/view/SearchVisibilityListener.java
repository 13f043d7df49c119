/*
 * Works like SearchViewVisibilityListener, but only acts when the static
 * ShareBoardHost.searchEnabled flag is set. While the flag is false, text changes leave the
 * placeholder as it is.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.view.wigets.SearchBox;

/**
 * 显示搜索框或者列表框
 */
class SearchVisibilityListener implements SearchBox.SearchResultListener {

	SearchVisibilityListener(ShareBoardHost shareDispatcher) {
		parent = shareDispatcher;
	}

	final ShareBoardHost parent;

	@Override
	public void onTextPresenceChanged(boolean hasText) {
		if (ShareBoardHost.searchEnabled)
			parent.placeholderView.setVisibility(hasText ? View.INVISIBLE : View.VISIBLE);
	}

}
