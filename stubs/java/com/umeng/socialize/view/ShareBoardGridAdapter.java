// Stands in for the share SDK's share-board grid adapter (the SDK's board code is not in the tree).
package com.umeng.socialize.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.ShareHelper;
import com.umeng.socialize.view.wigets.ShareBoardListAdapter;

import java.util.List;

/** One cell per platform (its icon over its name); a tap shares to it through ShareItemClickListener. */
class ShareBoardGridAdapter extends ShareBoardListAdapter {
	final ShareBoardPopupWindow popupWindow;
	private final List<PlatformInfo> platforms;
	private final ShareHelper helper;

	ShareBoardGridAdapter(ShareBoardPopupWindow popupWindow, List<PlatformInfo> platforms, ShareHelper helper) {
		this.popupWindow = popupWindow;
		this.platforms = platforms;
		this.helper = helper;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public PlatformInfo getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlatformInfo info = getItem(position);
		TextView cell = new TextView(parent.getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setText(info.showWord);
		if (info.icon > 0) {
			cell.setCompoundDrawablesWithIntrinsicBounds(0, info.icon, 0, 0);
		}
		cell.setOnClickListener(new ShareItemClickListener(this, info, helper, new ShareDismissListener(this)));
		return cell;
	}
}
