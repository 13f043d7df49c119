package com.umeng.socialize.view.abs;

import android.content.Context;

import com.umeng.continue_.LogWrapper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.error.SocializeException;

class SocializeViewInitListener implements SocializeBaseView.SocializeInitListener {

    final SocializeBaseView view;

    SocializeViewInitListener(SocializeBaseView view2) {
        view = view2;
    }

    @Override
    public void onError(SocializeException e) {
        LogWrapper.warnWithStackTrace("com.umeng.view.SocialView",
                                       "Error initializing Socialize", e);
        // Content is still attached on failure, but with a null service.
        view.attachContent(null);
    }

    @Override
    public void onComplete(Context context, UMSocialService service) {
        // Uses the view's own service field, not the service passed in.
        view.attachContent(view.socialService);
    }
}
