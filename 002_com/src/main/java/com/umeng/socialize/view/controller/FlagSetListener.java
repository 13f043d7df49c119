/*
 * Wraps a caller's ASYNCListener on the authorize path of switchAuthorization. It sets the
 * account's oauth flag on SUCCESS and forwards start and completion unchanged.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController.ASYNCListener;

final class FlagSetListener implements ASYNCListener {
    private final PlatformInfo account;
    private final ASYNCListener listener;
    final UserCenterController controller;

    FlagSetListener(UserCenterController controller,
            final ASYNCListener listener2, PlatformInfo account) {
        this.controller = controller;
        this.listener = listener2;
        this.account = account;
    }

    @Override
    public void onStart() {
        if (null != listener) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(ResultCode code) {
        // The flag is set before the result is forwarded, so the inner listener already sees oauth
        // true. A FAIL leaves the flag untouched.
        if (code == ResultCode.SUCCESS) {
            account.oauth = true;
        }

        if (null != listener) {
            listener.onComplete(code);
        }
    }
}
