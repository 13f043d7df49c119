/*
 * Updates a UserCenterItem's views as the controller's sync state changes. It shows a loading view
 * during SYNC, then binds the account or an empty state.
 */
package com.umeng.socialize.view.abs;

import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.view.controller.UserCenterController;

class DataLoadListener implements UserCenterController.OBListener {
	final UserCenterItem owner;

	DataLoadListener(UserCenterItem owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(UserCenterController.SyncState state) {
		if (state == UserCenterController.SyncState.SYNC) {
			this.owner.loadingView.setVisibility(View.VISIBLE);
		} else {
			// Any state other than SYNC counts as finished: the flipper shows child 1 when an
			// account exists and child 0 when none does.
			Account acct = this.owner.controller.getUserInfo();
			if (acct != null) {
				this.owner.bindAccount(acct);
				this.owner.refreshState();
				this.owner.flipper.setDisplayedChild(1);
			} else {
				// The title and action text are replaced only when the empty-state text constant
				// is non-empty.
				if (!TextUtils.isEmpty(SocializeConstants.EMPTY_TEXT_C)) {
					owner.titleView
							.setText(SocializeConstants.EMPTY_TEXT_C);
					owner.actionView.setText(this.owner.actionText);
				}
				this.owner.refreshState();
				this.owner.flipper.setDisplayedChild(0);
			}
			// The loading view is hidden in both branches.
			this.owner.loadingView.setVisibility(View.GONE);
		}
	}
}
