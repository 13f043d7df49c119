/*
 * Turns the message codes posted by FriendsFetchListener2 into ASyncLifeListener calls on the
 * handler's thread. Whether controller.friends is null tells a first load apart from a refresh.
 */
package com.umeng.socialize.view.controller;

import android.os.Handler;
import android.os.Message;

class ShareAtHandler extends Handler {
    final ShareAtController controller;

    ShareAtHandler(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // fetch started
            case 1:
                // While the first load is pending, with friends null, the fetch's start is not
                // reported.
                if (null != controller.friends && controller.listener != null) {
                    controller.listener.onStart();
                }
                break;

            // fetch finished
            case 2:

                // After this assignment friends is non-null, so later fetches take the update
                // branch.
                if (null == controller.friends) {
                    controller.friends = controller.loadSortedFriends(controller.currentUserId);

                    if (controller.listener != null) {
                        controller.listener.onFriendsLoaded(controller.friends);
                    }
                } else {
                    // Both branches re-read the sorted list from the store rather than using the
                    // fetched list, so the reported list includes disabled cached entries.
                    controller.friends = controller.loadSortedFriends(controller.currentUserId);
                    if (null != controller.listener) {
                        controller.listener.onFriendsUpdated(controller.friends);
                    }
                }
                break;
            // fetch failed
            case 3:
                // Like the start message, a failure during the first load is not reported.
                if (null != controller.friends && controller.listener != null) {
                    controller.listener.onLoadFailed();
                }
                break;
        }
    }
}
