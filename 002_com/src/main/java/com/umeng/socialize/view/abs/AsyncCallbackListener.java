/*
 * Reports progress of one account-authorization request started by a switch toggle. On start it
 * shows the owner's progress view. On completion it hides that view and unlocks the switch. On
 * success it swaps that platform's icon and refreshes the item; otherwise it turns the switch back
 * off.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

class AsyncCallbackListener implements UserCenterController.ASYNCListener {

	@Override
	public void onStart() {

		owner.owner.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onComplete(ResultCode code) {

		owner.owner.progressView.setVisibility(View.GONE);
		// This undoes the lock set before the request, so the switch reacts to toggles again
		// whatever the result.
		switchView.locked = false;
		if (code == ResultCode.SUCCESS) {
			// 改变图标
			UserCenterItem.ItemState mHolder = owner.owner.itemStates.get(info);
			mHolder.iconView.setImageResource(info.icon);

			owner.owner.refresh();
		} else {
			owner.owner.setSwitchState(switchView, false);
		}
	}

	final CheckedChangeHandler owner;
    private final SwitchImageView switchView;
    private final PlatformInfo info;
	
	AsyncCallbackListener(CheckedChangeHandler owner,SwitchImageView switchView,PlatformInfo info) {
		this.owner = owner;
		this.switchView = switchView;
		this.info = info;
	}

}
