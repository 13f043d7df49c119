/*
 * Init listener that binds the view to its social service on success, and on failure logs the
 * error as a warning and binds null.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;

import com.umeng.common.LogUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.do_.ShareException;

class SocializeViewInitListener implements SocializeBaseView.SocializeInitListener {

    final SocializeBaseView view;

    SocializeViewInitListener(SocializeBaseView view2) {
        view = view2;
    }

    @Override
    public void onInitFailed(ShareException e) {
        LogUtils.warnException("com.umeng.view.SocialView",
                                       "Error initializing Socialize", e);
        view.bindService(null);
    }

    @Override
    public void onInitialized(Context context, UMSocialService service) {
        // The service passed in is ignored; the view binds its own socialService field instead.
        view.bindService(view.socialService);
    }
}
