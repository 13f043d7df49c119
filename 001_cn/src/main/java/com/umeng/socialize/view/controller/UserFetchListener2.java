package com.umeng.socialize.view.controller;

import com.umeng.common.net.RequestResult;
import com.umeng.socialize.bean.BaseMsgCreator;
import com.umeng.socialize.bean.FriendBean;
import com.umeng.socialize.bean.ReportUploader;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.TokenStore;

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
    public void onStart2() {
        // SYNC is set before the outer listener hears of the start. STABLE is restored only after
        // onComplete has been forwarded.
        this.controller.setMode(UserCenterController.Mode.SYNC);
        if (this.listener != null) {
            this.listener.onStart2();
        }
    }

    @Override
    public void onComplete(int statusCode, BaseMsgCreator response) {
        // 匹配本地授权信息库 将已关注那些好友的授权重新写入
        Map<SharePlatform2, String> map = TokenStore
                .getUidMap(this.controller.context);
        // This runs before the status check, so stored uids are applied to controller.friends even
        // when the fetch failed. A null or empty map skips it.
        if (map != null && map.size() > 0) {
            Set<SharePlatform2> set = map.keySet();
            for (FriendBean friend : controller.friends) {
                SharePlatform2 key = SharePlatform2.fromName(friend.platform);
                if (set.contains(key)) {
                    friend.followed = true;
                    friend.uid = map.get(key);
                }
            }
        }

        // Friends are matched only with status 200 and a non-null friend list. Any other case is
        // reported with its status code.
        if (statusCode == 200 && response != null && response.friends != null) {

            if (response.loginInfo != null) {
                this.controller.loginInfo = response.loginInfo;
            }
            this.controller.matchFriends(response);
        } else {
            ReportUploader.report(this.controller.context, statusCode, null);
        }
        if (this.listener != null) {
            // Only the status code decides the outcome, so a 200 gives SUCCESS even if the
            // response carried no friends.
            this.listener.onComplete(statusCode == 200 ? RequestResult.Status.SUCCESS
                    : RequestResult.Status.FAIL);
        }
        this.controller.setMode(UserCenterController.Mode.STABLE);

    }

}
