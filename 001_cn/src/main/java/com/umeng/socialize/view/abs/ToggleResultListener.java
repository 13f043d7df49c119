/*
 * Result callback for authorizing an account from a checked switch. It shows the item's progress
 * view while the request runs and hides it when the request is done. Completion clears the
 * switch's busy flag, so FollowCheckedListener reacts to toggles again.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

class ToggleResultListener implements UserCenterController.ASYNCListener {

    final FollowCheckedListener owner;
    private final SwitchImageView view;
    private final PlatformInfo bean;

    ToggleResultListener(FollowCheckedListener owner, SwitchImageView view, PlatformInfo bean) {
        this.owner = owner;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        owner.owner.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(ResultCode status) {
        owner.owner.progressView.setVisibility(View.GONE);
        view.enabled = false;
        // Success swaps in the platform's gray icon and refreshes the item; failure puts the
        // switch back to unchecked.
        if (status == ResultCode.SUCCESS) {
            owner.owner.itemStates.get(bean).iconView.setImageResource(bean.grayIcon);
            owner.owner.refreshView();
        } else {
            owner.owner.setSwitchState(view, false);
        }
    }
}
