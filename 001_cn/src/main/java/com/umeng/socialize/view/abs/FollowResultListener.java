/*
 * Completion callback for one platform entry. It looks up that entry's view state in the owning
 * item's map; on success it restores the platform's normal icon, and otherwise it shows the auth
 * result. onStart does nothing, and a platform with no stored state is skipped entirely.
 */
package com.umeng.socialize.view.abs;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.view.controller.UserCenterController;

class FollowResultListener implements UserCenterController.ASYNCListener {

    final UserCenterItemView owner;
    private final PlatformInfo bean;

    FollowResultListener(UserCenterItemView owner, PlatformInfo bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(ResultCode status) {
        UserCenterItem.ItemState findHolder = owner.owner.itemStates.get(bean);
        if (findHolder != null) {
            if (status == ResultCode.SUCCESS) {//关注成功
                findHolder.iconView.setImageResource(bean.icon);
            } else {
                owner.owner.showAuthResult(findHolder.authState, true);
            }
        }
    }
}
