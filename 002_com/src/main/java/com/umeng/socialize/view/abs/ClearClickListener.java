/*
 * Click handler that clears the holder's current selection by passing null to selectPlatform.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

class ClearClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.selectPlatform(null);
	}

	final UserCenterItems.ItemViewHolder owner;

	ClearClickListener(UserCenterItems.ItemViewHolder owner) {

		this.owner = owner;
	}

}
