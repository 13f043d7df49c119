/*
 * Passes a tapped list row to the host: the row's item is fetched by position from the host's list
 * view and given to handleItem.
 */
package com.umeng.socialize.view;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.ChatState;

/**
 * 
 * item的点击
 * 
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final ShareBoardHost parent;

	ItemClickListener(ShareBoardHost shareBoardHost) {
		parent = shareBoardHost;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positionTapped, long id) {
		// The AdapterView parameter shadows the field, so this.parent is needed to reach the host;
		// the item must be a ChatState or the cast throws.
		final ChatState state = (ChatState) this.parent.listView.getItem(positionTapped);
		this.parent.handleItem(state);
	}

}
