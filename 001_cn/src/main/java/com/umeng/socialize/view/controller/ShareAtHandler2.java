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
        // what 2 reloads the sorted friends for userKey. The first load reports onFriendsLoaded
        // and any later one reports onFriendsRefreshed.
        switch (msg.what) {
            case 2:
                // A null friends2 tells a first load from a refresh, so it must be checked before
                // it is reassigned.
                if (this.controller.friends2 == null) {
                    this.controller.friends2 = this.controller
                            .loadSortedFriends2(this.controller.userKey);
                    if (controller.listener2 != null) {
                        this.controller.listener2
                                .onFriendsLoaded(this.controller.friends2);
                    }
                } else {
                    this.controller.friends2 = this.controller
                            .loadSortedFriends2(this.controller.userKey);
                    if (controller.listener2 != null) {
                        this.controller.listener2
                                .onFriendsRefreshed(this.controller.friends2);
                    }
                }
                break;
            case 1:
                // Start notices (what 1) and fetch-start notices (what 3) are passed on only once
                // a friend list exists.
                if (this.controller.friends2 != null
                        && controller.listener2 != null) {
                    this.controller.listener2.onStart2();
                }
                break;
            case 3:
                if (this.controller.friends2 != null
                        && controller.listener2 != null) {
                    this.controller.listener2.onFetchStart();
                }
                break;
            default:
                break;
        }
    }
}
