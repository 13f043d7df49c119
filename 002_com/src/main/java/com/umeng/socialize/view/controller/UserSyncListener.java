/*
 * Completes unauthorizeAccount: it marks the controller SYNC and forwards the start. On completion
 * it clears the account's oauth flag when status is 200 and reports SUCCESS for 200 or FAIL for
 * any other status. It then returns the state to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.view.controller.UserCenterController.ASYNCListener;
import com.umeng.socialize.view.controller.UserCenterController.SyncState;

final class UserSyncListener implements SocializeClientListener {
    private final PlatformInfo account;
    private final ASYNCListener listener;
    final UserCenterController controller;

    UserSyncListener(UserCenterController controller, final ASYNCListener listener2,
            PlatformInfo account) {
        this.controller = controller;
        this.listener = listener2;
        this.account = account;
    }

    @Override
    public void onStart() {
        controller.setState(SyncState.SYNC);
        if (null != listener) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, ShareEntity entity) {
        if (status == 200) {
            // The flag is cleared whether or not a listener is present. STABLE is set whatever the
            // status.
            account.oauth = false;
        }
        // When FlagResetListener wraps the caller, it clears the flag again on SUCCESS and only
        // then calls the caller's listener.
        if (null != listener) {
            if (status == 200) {
                listener.onComplete(ResultCode.SUCCESS);
            } else {
                listener.onComplete(ResultCode.FAIL);
            }
        }
        // Runs after the listener, so observers see STABLE only once the caller has handled the
        // result.
        controller.setState(SyncState.STABLE);

    }
}
