/*
 * Hides the host's placeholder view while the search box holds text, and shows it again once the
 * box is empty.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.view.wigets.SearchBox;

class SearchViewVisibilityListener implements SearchBox.SearchResultListener {

	SearchViewVisibilityListener(ShareBoardHost shareBoardHost) {
		parent = shareBoardHost;
	}

	final ShareBoardHost parent;

	@Override
	public void onTextPresenceChanged(boolean hasText) {
		// INVISIBLE keeps the placeholder's space in the layout, so the views around it do not
		// shift.
		parent.placeholderView.setVisibility(hasText ? View.INVISIBLE : View.VISIBLE);
	}

}
