/*
 * Receives the friends fetched from the social service, merges them with the friends stored
 * locally, then signals the controller's handler. It sends message 1 at start, 2 once the merged
 * list is saved, and 3 on a failed fetch or any exception.
 */
package com.umeng.socialize.view.controller;

import android.text.TextUtils;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FriendsFetchListener implements SocializeListeners.FetchFriendsListener {

    final ShareAtController controller;

    FriendsFetchListener(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        controller.handler2.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(int code, List<ChatState> fetchBeans) {
        try {
            if (code == 200 && fetchBeans != null) {
                // 读取本地已保存的好友
                List<ChatState> live = controller.friendStore.loadFriends(controller.currentUserId);


                // 本地有而拉取结果中没有的好友标记为离线
                Set<String> existIds = new HashSet<String>();
                for (ChatState bean : fetchBeans) {
                    existIds.add(bean.getTitle());
                }

                // Example: fetched titles {a, b} and stored titles {b, c, empty} add only c,
                // disabled, to the end of the fetched list. b is skipped because it is already
                // present, and an empty title is never carried over.
                for (ChatState bean : live) {
                    String uId = bean.getTitle();
                    boolean isLive = !TextUtils.isEmpty(uId);
                    isLive = isLive && !existIds.contains(uId);
                    if (isLive) {
                        bean.setEnabled(false);
                        fetchBeans.add(bean);
                        LogUtils.debug(ShareAtController.TAG, "unlive " + bean.getCode());
                    }
                }

                controller.friendStore.saveFriends(fetchBeans);
                controller.handler2.sendEmptyMessage(2);
            } else {
                controller.handler2.sendEmptyMessage(3);
                StatusCode.showErrorMessage(controller.context, code, null);
            }
        } catch (Exception e) {
            // Any exception in the merge, such as a null stored list or a fetched list that
            // refuses add, is reported as message 3 instead of escaping.
            controller.handler2.sendEmptyMessage(3);
            LogUtils.warn(ShareAtController.TAG, "update friends failed " + e.toString());
        }
    }
}
