/*
 * Passes a state change on to every listener in the controller's observers collection. The
 * collection is read at call time, so listeners added later are included, and a null collection
 * means nothing is sent.
 */
package com.umeng.socialize.view.controller;

/**
 * 将模式变化通知给所有注册的监听器
 * 
 */
class ListenerBroadcaster implements UserCenterController.OBListener {
    final UserCenterController controller;

    ListenerBroadcaster(UserCenterController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(UserCenterController.SyncState mode) {
        if (this.controller.observers != null) {
            for (UserCenterController.OBListener listener : this.controller.observers) {
                listener.onStateChanged(mode);
            }
        }
    }
}
