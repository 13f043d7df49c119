/*
 * Item action handler inside a UserCenterItem that binds platform rows and runs unauthorization
 * through the item's controller; authorize and switch account do nothing here.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;

import com.umeng.socialize.bean.PlatformInfo;

class UserCenterItemView extends UserCenterItems.ItemActionHandler {
	final UserCenterItem owner;

	UserCenterItemView(UserCenterItem owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void bindItem(PlatformInfo item, boolean loading) {
		super.bindItem(item, loading);
		// Any existing state for the item is marked not busy after the base bind.
		if (owner.itemStates.containsKey(item)) {
			owner.itemStates.get(item).authState.busy = false;
		}
		// When not loading, the auth result shown follows the item's oauth flag.
		if (!loading) {
			UserCenterItem.ItemState state = owner.itemStates.get(item);
			owner.showAuthResult(state.authState, item.oauth);
		}
	}

	@Override
	public void authorize(PlatformInfo item) {
	}

	@Override
	public void switchAccount(PlatformInfo item) {
	}

	@Override
	public void unauthorize(PlatformInfo item) {
		// The listener updates the item's icon or auth display when the request completes.
		owner.controller.unauthorizeAccount(item, new ImageLoadListener(this,
				item));
	}
}
