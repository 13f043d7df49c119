/*
 * Completes fetchUserInfo: it marks the controller SYNC on start. On completion it first marks
 * accounts authorized from the uids OauthStore holds locally. It then merges the server profile
 * into the controller's accounts and login account, reports SUCCESS or FAIL by status, and finally
 * returns the state to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.bean.UserInfo;
import com.umeng.socialize.bean.UserProfile;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.view.controller.UserCenterController.ASYNCListener;
import com.umeng.socialize.view.controller.UserCenterController.SyncState;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserFetchListener implements FetchUserListener {
    private final ASYNCListener listener;
    final UserCenterController controller;

    UserFetchListener(UserCenterController controller,
            final ASYNCListener listener2) {
        this.controller = controller;
        this.listener = listener2;
    }

    @Override
    public void onStart() {
        controller.setState(SyncState.SYNC);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, UserInfo result) {
        // A null result passes the cast and is caught by the status check below.
        UserProfile info = (UserProfile) result;
        // update local account flag
        Map<SharePlatform, String> bindedPlatforms = OauthStore
                .getUidMap(controller.context2);
        // This local merge runs for any status, so stored uids mark accounts even when the server
        // call fails.
        if (null != bindedPlatforms && bindedPlatforms.size() > 0) {
            Set<SharePlatform> platforms = bindedPlatforms.keySet();
            List<PlatformInfo> accounts = controller.accounts;
            for (PlatformInfo account : accounts) {
                SharePlatform platform = SharePlatform.fromKeyword(account.keyword);
                // For example, a stored uid for an entry's platform makes that entry oauth true
                // with the uid as its usid. Entries without a stored uid keep their current flags.
                if (platforms.contains(platform)) {
                    account.oauth = true;
                    account.usid = bindedPlatforms.get(platform);
                }
            }
        }

        // Anything but status 200 with a non-null account list skips the merge and goes to
        // StatusCode.
        if (status == 200 && info != null && info.accounts != null) {
            // A profile without a login account keeps the previous userInfo.
            if (info.loginAccount != null) {
                controller.userInfo = info.loginAccount;
            }
            controller.updateAccounts(info);
        } else {
            StatusCode.showErrorMessage(controller.context2, status, null);
        }

        if (listener != null) {
            // The result depends only on status, so status 200 with a null profile still reports
            // SUCCESS after the error message.
            listener.onComplete(status == 200 ? ResultCode.SUCCESS : ResultCode.FAIL);
        }
        // Set after the listener returns, so the state still reads SYNC during the caller's
        // onComplete.
        controller.setState(SyncState.STABLE);
    }
}
