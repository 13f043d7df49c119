package com.umeng.socialize.view.controller;

import android.text.TextUtils;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.SocializeErrors;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Merges fetched friends with stored ones. Progress goes to the handler: 1 on start, 2 after
 * saving, 3 on failure.
 */
class FriendsFetchListener implements SocializeListeners.FetchFriendsListener {

    final ShareAtController controller;

    FriendsFetchListener(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        controller.handler.sendEmptyMessage(1);
    }

    @Override
    public void onComplete2(int code, List<PlatformInfo> fetchBeans) {
        try {
            // Only status 200 with a non-null list is merged.
            if (code == 200 && fetchBeans != null) {
                // 读取本地已保存的好友
                List<PlatformInfo> live = controller.dbHelper.queryFriends(controller.userKey);


                // 本地有而拉取结果中没有的好友标记为离线
                Set<String> existIds = new HashSet<String>();
                for (PlatformInfo bean : fetchBeans) {
                    existIds.add(bean.getUserId());
                }

                // Stored friends with a non-empty id missing from the fetch are marked not live
                // and appended, so saving keeps them. Example: fetched {a, b}, stored {b, c} saves
                // a, b, c with c not live. Stored friends with an empty id are not carried over.
                for (PlatformInfo bean : live) {
                    String uId = bean.getUserId();
                    boolean isLive = !TextUtils.isEmpty(uId);
                    isLive = isLive && !existIds.contains(uId);
                    if (isLive) {
                        bean.setLive(false);
                        // Appends to the list given by the service, so that list must be mutable.
                        fetchBeans.add(bean);
                        LogWrapper.debug(ShareAtController.TAG2, "unlive " + bean.getName());
                    }
                }

                controller.dbHelper.saveFriends(fetchBeans);
                controller.handler.sendEmptyMessage(2);
            } else {
                controller.handler.sendEmptyMessage(3);
                SocializeErrors.report(controller.context2, code, null);
            }
        } catch (Exception e) {
            controller.handler.sendEmptyMessage(3);
            LogWrapper.warn(ShareAtController.TAG2, "update friends failed " + e.toString());
        }
    }
}
