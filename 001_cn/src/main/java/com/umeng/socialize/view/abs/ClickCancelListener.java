/*
 * Click handler that, on any click, asks the owning item's controller to load accounts, passing
 * along the listener it was built with to receive the result.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.view.controller.UserCenterController;

class ClickCancelListener implements View.OnClickListener {

    final UserCenterItem owner;
    private final UserCenterController.ASYNCListener listener;

    ClickCancelListener(UserCenterItem owner, UserCenterController.ASYNCListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        owner.controller.loadAccounts(listener);
    }
}
