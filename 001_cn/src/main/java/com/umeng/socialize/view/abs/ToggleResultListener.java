package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.util.result.ResultStatus.Status;
import com.umeng.socialize.bean.FollowableUser;
import com.umeng.socialize.view.controller.UserCenterController;
import com.umeng.socialize.view.wigets.SwitchImageView;

/**
 * Handles the result of an unfollow started from a switch. The progress view is shown on start and
 * hidden on completion.
 */
class ToggleResultListener implements UserCenterController.ASYNCListener {

    final FollowCheckedListener owner;
    private final SwitchImageView view;
    private final FollowableUser bean;

    ToggleResultListener(FollowCheckedListener owner, SwitchImageView view, FollowableUser bean) {
        this.owner = owner;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onStart2() {
        owner.owner.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Status status) {
        owner.owner.progressView.setVisibility(View.GONE);
        // Clearing the flag lets FollowCheckedListener act on the next toggle.
        view.enabled = false;
        // On success the bean must have a holder in owner.holders for its icon to be updated.
        if (status == Status.SUCCESS) {
            ((UserCenterView.ItemHolder) owner.owner.holders.get(bean)).imageView.setImageResource(bean.unfollowedResId);
            owner.owner.refreshView();
        } else {
            // On failure the switch is handed back with false to setToggleState.
            owner.owner.setToggleState(view, false);
        }
    }
}
