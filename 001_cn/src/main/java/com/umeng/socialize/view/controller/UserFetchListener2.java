/*
 * Handles a fetch of the user's accounts. onStart switches the controller to SYNC. onComplete
 * first copies locally stored uids onto the matching entries in controller.accounts. On a good
 * response it then stores the login account and calls updateAccounts; on any other response it
 * shows an error. The caller then gets SUCCESS or FAIL, and the controller returns to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.UserInfo;
import com.umeng.socialize.bean.UserProfile;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;

import java.util.Map;
import java.util.Set;

/**
 * 拉取用户好友列表的结果回调
 * 
 */
class UserFetchListener2 implements SocializeListeners.FetchUserListener {
    final UserCenterController controller;

    private final UserCenterController.ASYNCListener listener;

    UserFetchListener2(UserCenterController controller,
            UserCenterController.ASYNCListener listener2) {
        this.controller = controller;
        this.listener = listener2;
    }

    @Override
    public void onStart() {
        this.controller.setState(UserCenterController.SyncState.SYNC);
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onComplete(int statusCode, UserInfo result) {
        // If the result is some other UserInfo subtype, this cast throws ClassCastException and
        // the controller stays in SYNC.
        UserProfile response = (UserProfile) result;
        // 匹配本地授权信息库 将已关注那些好友的授权重新写入
        Map<SharePlatform, String> map = OauthStore.getUidMap(this.controller.context2);
        // This runs before the status check, so stored uids are applied to controller.accounts even
        // when the fetch failed. A null or empty map skips it.
        if (map != null && map.size() > 0) {
            Set<SharePlatform> set = map.keySet();
            for (PlatformInfo friend : controller.accounts) {
                // Each keyword is converted to a SharePlatform for the match. A match sets oauth
                // and copies the stored uid into usid. Entries that do not match are left as they
                // are, so this step never clears oauth.
                SharePlatform key = SharePlatform.fromName(friend.keyword);
                if (set.contains(key)) {
                    friend.oauth = true;
                    friend.usid = map.get(key);
                }
            }
        }

        // Status 200 with null accounts shows the error message, yet the caller still gets
        // SUCCESS, because that callback checks only statusCode.
        if (statusCode == 200 && response != null && response.accounts != null) {

            // A missing loginAccount keeps the previous userInfo.
            if (response.loginAccount != null) {
                this.controller.userInfo = response.loginAccount;
            }
            this.controller.updateAccounts(response);
        } else {
            StatusCode.showErrorMessage(this.controller.context2, statusCode, null);
        }
        if (this.listener != null) {
            this.listener.onComplete(statusCode == 200 ? ResultCode.SUCCESS
                    : ResultCode.FAIL);
        }
        this.controller.setState(UserCenterController.SyncState.STABLE);

    }

}
