/*
 * Reacts to a user-center switch being toggled. Checking it authorizes the account and reports
 * back through a ToggleResultListener, while unchecking it hands the platform to the switch
 * controller. The switch's enabled flag works as a busy marker: it is set before either request,
 * and onCheckedChanged ignores toggles while it is set.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.wigets.SwitchImageView;

class FollowCheckedListener implements SwitchImageView.OnCheckedChangeListener {

    final UserCenterItem owner;
    private final SwitchImageView switchView;
    private final PlatformInfo bean;

	FollowCheckedListener(UserCenterItem owner, SwitchImageView switchView, PlatformInfo bean) {
        this.owner = owner;
        this.switchView = switchView;
        this.bean = bean;
    }

    @Override
	public void onCheckedChanged(boolean checked) {
        if (!this.switchView.enabled) {
			applyFollow(bean, switchView, checked);
		}
	}

	private void applyFollow(PlatformInfo bean, SwitchImageView view, boolean selected) {
        if (selected) {
            view.enabled = true;
            owner.controller.authorizeAccount(bean, new ToggleResultListener(this, view, bean));
        } else {
            view.enabled = true;
            owner.switchController.handleSwitch(bean, 3);
        }
    }
}
