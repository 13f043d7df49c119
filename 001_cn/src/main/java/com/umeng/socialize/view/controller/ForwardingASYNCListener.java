package com.umeng.socialize.view.controller;

import com.umeng.util.result.ResultStatus.Status;
import com.umeng.socialize.bean.FollowableUser;

/**
 * Wraps the caller's listener for followUser, which may be null. On SUCCESS it clears followable
 * before forwarding, so toggleFollow takes the unfollow path next time.
 */
class ForwardingASYNCListener implements UserCenterController.ASYNCListener {

    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;
    private final FollowableUser bean;

    ForwardingASYNCListener(UserCenterController controller, UserCenterController.ASYNCListener listener, FollowableUser bean) {
        this.controller = controller;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onStart2() {
        if (this.listener != null) {
            this.listener.onStart2();
        }
    }

    @Override
    public void onComplete(Status status) {
        if (status == Status.SUCCESS) {
            this.bean.followable = false;
        }
        if (this.listener != null) {
            this.listener.onComplete(status);
        }
    }
}
