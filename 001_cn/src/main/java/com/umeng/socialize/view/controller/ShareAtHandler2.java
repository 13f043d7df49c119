package com.umeng.socialize.view.controller;

import android.os.Handler;
import android.os.Message;

/**
 * {@link ShareAtController}类通过 {@link Handler}向用户传递数据的载体
 * 
 */
class ShareAtHandler2 extends Handler {
    final ShareAtController controller;

    /**
     * Created without a Looper argument, so messages are handled on the thread that builds it,
     * which must have a Looper.
     */
    ShareAtHandler2(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 2 reloads the sorted friends for currentUserId. The first load reports onFriendsLoaded
        // and any later one reports onFriendsUpdated.
        switch (msg.what) {
            case 2:
                // A null friends tells a first load from a refresh, so it must be checked before
                // it is reassigned.
                if (this.controller.friends == null) {
                    this.controller.friends = this.controller
                            .loadSortedFriends(this.controller.currentUserId);
                    if (controller.listener != null) {
                        this.controller.listener
                                .onFriendsLoaded(this.controller.friends);
                    }
                } else {
                    this.controller.friends = this.controller
                            .loadSortedFriends(this.controller.currentUserId);
                    if (controller.listener != null) {
                        this.controller.listener
                                .onFriendsUpdated(this.controller.friends);
                    }
                }
                break;
            case 1:
                // Start notices (what 1) and fetch failures (what 3) are passed on only once
                // a friend list exists.
                if (this.controller.friends != null
                        && controller.listener != null) {
                    this.controller.listener.onStart();
                }
                break;
            case 3:
                if (this.controller.friends != null
                        && controller.listener != null) {
                    this.controller.listener.onLoadFailed();
                }
                break;
            default:
                break;
        }
    }
}
