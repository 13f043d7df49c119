/*
 * Passes each state change from UserCenterController.setState to every observer added through
 * addObserver, in the order they were added. Before the first observer is added the list is null,
 * and changes are dropped.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.view.controller.UserCenterController.OBListener;
import com.umeng.socialize.view.controller.UserCenterController.SyncState;

final class StateBroadcaster implements OBListener {

    final UserCenterController controller;

    StateBroadcaster(UserCenterController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(SyncState state) {
        if (null != controller.observers) {
            for (OBListener listener : controller.observers) {
                listener.onStateChanged(state);
            }
        }
    }

}
