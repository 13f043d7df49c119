package com.umeng.socialize.view.abs;

import com.umeng.util.result.ResultStatus.Status;
import com.umeng.socialize.bean.FollowableUser;
import com.umeng.socialize.view.controller.UserCenterController;

/**
 * Updates the row of the bean once a follow attempt ends.
 */
class FollowResultListener implements UserCenterController.ASYNCListener {

    final FollowView owner;
    private final FollowableUser bean;

    FollowResultListener(FollowView owner, FollowableUser bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onComplete(Status status) {
        UserCenterView.ItemHolder findHolder = (UserCenterView.ItemHolder) owner.userCenter.holders.get(bean);
        // The bean may have no row holder; the result is then dropped.
        if (findHolder != null) {
            if (status == Status.SUCCESS) {//关注成功
                findHolder.imageView.setImageResource(bean.followedResId);
            } else {
                owner.userCenter.setToggleState(findHolder.bean, true);
            }
        }
    }
}
