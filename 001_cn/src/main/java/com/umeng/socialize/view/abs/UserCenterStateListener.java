package com.umeng.socialize.view.abs;

import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.UserProfileRequest;
import com.umeng.socialize.common.CommonConstants;
import com.umeng.socialize.view.controller.UserCenterController;

class UserCenterStateListener implements UserCenterController.OBListener {

    final UserCenterView owner;

    UserCenterStateListener(UserCenterView view) {
        owner = view;
    }

    @Override
    public void onModeChanged(UserCenterController.Mode mode) {
        // SYNC only shows the loading view; any other mode rebuilds the view from the current
        // login info.
        if (mode == UserCenterController.Mode.SYNC) {
            owner.loadingView.setVisibility(View.VISIBLE);
        } else {
            UserProfileRequest profile = owner.controller.getLoginInfo();
            if (profile != null) {
                owner.bindProfile(profile);
                owner.refreshState();
                // Child 1 shows the bound profile; child 0 shows the logged-out state.
                owner.flipper.setDisplayedChild(1);
            } else {
                // Without a default hint, the earlier info and button text are left as they were.
                if (!TextUtils.isEmpty(CommonConstants.defaultLoginHint)) {
                    owner.loginInfoView.setText(CommonConstants.defaultLoginHint);
                    owner.actionButton.setText(owner.actionText);
                }
                owner.refreshState();
                owner.flipper.setDisplayedChild(0);
            }
            // Loading is hidden only after the displayed child has been chosen.
            owner.loadingView.setVisibility(View.GONE);
        }
    }
}
