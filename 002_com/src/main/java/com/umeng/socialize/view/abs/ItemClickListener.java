/*
 * Click handler bound to one PlatformInfo. Each click passes that platform to the holder's
 * selectPlatform, in the same way ClearClickListener passes null to clear the selection.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.bean.PlatformInfo;

class ItemClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.selectPlatform(info);
	}

	final UserCenterItems.ItemViewHolder owner;
	private final PlatformInfo info;

	ItemClickListener(UserCenterItems.ItemViewHolder owner, PlatformInfo info) {

		this.owner = owner;
		this.info = info;
	}

}
