/*
 * Updates a user-center item whenever its controller's sync state changes. During SYNC it only
 * shows the loading view. On any other state it shows the account page if user info exists, or the
 * signed-out page if not, and then hides the loading view.
 */
package com.umeng.socialize.view.abs;

import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.view.controller.UserCenterController;

class UserCenterStateListener implements UserCenterController.OBListener {

    final UserCenterItem owner;

    UserCenterStateListener(UserCenterItem view) {
        owner = view;
    }

    @Override
    public void onStateChanged(UserCenterController.SyncState mode) {
        if (mode == UserCenterController.SyncState.SYNC) {
            owner.loadingView.setVisibility(View.VISIBLE);
        } else {
            Account profile = owner.controller.getUserInfo();
            if (profile != null) {
                owner.bindAccount(profile);
                owner.refreshState();
                owner.flipper.setDisplayedChild(1);
            } else {
                // The title and action texts are replaced only when the constant text is
                // non-empty; refreshState runs either way.
                if (!TextUtils.isEmpty(SocializeConstants.EMPTY_TEXT_C)) {
                    owner.titleView.setText(SocializeConstants.EMPTY_TEXT_C);
                    owner.actionView.setText(owner.actionText);
                }
                owner.refreshState();
                owner.flipper.setDisplayedChild(0);
            }
            owner.loadingView.setVisibility(View.GONE);
        }
    }
}
