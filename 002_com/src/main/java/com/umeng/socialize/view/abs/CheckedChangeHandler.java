/*
 * Turns a switch toggle for one platform into a bind or unbind request. Checking the switch locks
 * it and asks the controller to authorize the account, with an AsyncCallbackListener that unlocks
 * it later. Unchecking locks it and passes the platform with code 3 to the switch controller.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.wigets.SwitchImageView;

class CheckedChangeHandler implements SwitchImageView.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(boolean isChecked) {
	    //防止重复点击
		if(!switchView.locked){
			applyCheckChange(info, switchView, isChecked);
		}
		
	}
	
	private void applyCheckChange(final PlatformInfo info, final SwitchImageView button, boolean checked){
		if (checked) {// 绑定
			button.locked = true;
			owner.controller.authorizeAccount(info, new AsyncCallbackListener(this, button, info));
		
		} else {// 解除绑定
			button.locked = true;
			owner.switchController.handleSwitch(info,3);
		}

	}
  private final SwitchImageView switchView;
  private final PlatformInfo info;

	CheckedChangeHandler(UserCenterItem owner,SwitchImageView switchView,PlatformInfo info) {
		this.owner = owner;
		this.switchView = switchView;
		this.info = info;
	}

	final UserCenterItem owner;

}
