/*
 * Reacts to the end of an asynchronous user-center load for a UserCenterItem by switching between
 * its content and error views.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.db.SocializeDbHelper;
import com.umeng.socialize.view.controller.UserCenterController;

class AsyncLoadListener implements UserCenterController.ASYNCListener {
	final UserCenterItem owner;

	AsyncLoadListener(UserCenterItem owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(ResultCode code) {
		// On FAIL the content is hidden and the error view is shown.
		if (code == ResultCode.FAIL) {
			this.owner.contentView.setVisibility(View.GONE);
			this.owner.errorView.setVisibility(View.VISIBLE);
		} else if (this.owner.controller.getUserInfo() == null) {
			SocializeDbHelper.clearAccounts(owner.getContext());
			this.owner.contentView.setVisibility(this.owner.contentVisibility);
		}
	}

}
