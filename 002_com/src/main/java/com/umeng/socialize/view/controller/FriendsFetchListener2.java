/*
 * Receives the server's friend list for ShareAtController and merges it with the friends cached
 * for the current user. It saves the merged list, then signals the controller's handler with
 * message 1 on start, 2 after saving and 3 on failure. ShareAtHandler turns those messages into
 * listener calls.
 */
package com.umeng.socialize.view.controller;

import android.text.TextUtils;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FriendsFetchListener2 implements FetchFriendsListener {

    final ShareAtController controller;

    FriendsFetchListener2(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        // start message
        controller.handler2.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(int status, List<ChatState> chatStates) {
        try {
            // Any other status, or a null list, posts the failure message and shows the error for
            // that status.
            if (status == 200 && chatStates != null) {

                List<ChatState> cachedFriends = controller.friendStore
                        .loadFriends(controller.currentUserId);
                // Friends are matched by getTitle() alone, so entries with equal titles count as
                // the same friend.
                Set<String> uids = new HashSet<String>();

                for (ChatState state : chatStates) {
                    uids.add(state.getTitle());
                }

                // cached friends missing from the fetched list are kept but disabled
                for (ChatState state : cachedFriends) {
                    String id = state.getTitle();
                    if (!TextUtils.isEmpty(id) && !uids.contains(id)) {
                        state.setEnabled(false);
                        // Kept entries are appended to the fetched list itself. For example,
                        // fetched titles {a, b} and cached {a, c} save a, b, c with c disabled.
                        chatStates.add(state);
                        LogUtils.debug(ShareAtController.TAG, "unlive " + state.getCode());
                    }
                }

                controller.friendStore.saveFriends(chatStates);
                // success message
                controller.handler2.sendEmptyMessage(2);
            } else {
                // failure message
                controller.handler2.sendEmptyMessage(3);
                StatusCode.showErrorMessage(controller.context, status, null);
            }
        } catch (Exception e) {
            // Any exception while loading, merging or saving posts the failure message, including
            // a null cached list hitting the loop. No error message is shown on this path.
            controller.handler2.sendEmptyMessage(3);
            LogUtils.warn(ShareAtController.TAG, "update friends failed " + e.toString());
        }
    }
}
