/*
 * Click handler that closes the holder's dialog through DialogHelper, but only while it is
 * showing. A click on a dialog that is already dismissed does nothing.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.common.DialogHelper;

class DismissClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (owner.dialog.isShowing()){
			DialogHelper.dismiss(owner.dialog);
		}
	}

	final UserCenterItems.ItemViewHolder owner;

	DismissClickListener2(UserCenterItems.ItemViewHolder owner) {

		this.owner = owner;
	}

}
