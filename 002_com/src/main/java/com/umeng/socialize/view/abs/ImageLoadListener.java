/*
 * Handles the end of an unauthorize request for one platform item by updating that item's row,
 * held in the UserCenterItem's state map.
 */
package com.umeng.socialize.view.abs;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController;

class ImageLoadListener implements UserCenterController.ASYNCListener {
	final UserCenterItemView owner;
	private final PlatformInfo item;

	ImageLoadListener(UserCenterItemView owner, PlatformInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(ResultCode code) {
		UserCenterItem.ItemState state = owner.owner.itemStates.get(item);
		// Items with no entry in the map are ignored.
		if (state != null) {
			// On SUCCESS the icon switches to the platform's gray icon; otherwise showAuthResult
			// gets true, as for an item whose oauth flag is set.
			if (code == ResultCode.SUCCESS) {
				state.iconView.setImageResource(item.grayIcon);
			} else {
				owner.owner.showAuthResult(state.authState, true);
			}
		}
	}
}
