/*
 * On click, asks the item's controller to load accounts, passing the stored ASYNCListener as the
 * callback for that load.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.view.controller.UserCenterController;

class ListenerClickListener implements View.OnClickListener {
	final UserCenterItem owner;
	/**
	 * Supplied at construction, so every click reuses the same callback instance.
	 */
	private final UserCenterController.ASYNCListener listener;

	ListenerClickListener(UserCenterItem userCenterItem, UserCenterController.ASYNCListener aSYNCListener) {
		owner = userCenterItem;
		listener = aSYNCListener;
	}

	@Override
	public void onClick(View v) {
		owner.controller.loadAccounts(listener);
	}
}
