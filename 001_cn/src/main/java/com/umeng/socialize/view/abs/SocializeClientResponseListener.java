package com.umeng.socialize.view.abs;

import com.umeng.continue_.LogWrapper;
import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.error.SocializeException;

class SocializeClientResponseListener implements SocializeListeners.SocializeClientListener {

    final SocializeBaseView view;
    private final SocializeBaseView.SocializeInitListener listener;

    SocializeClientResponseListener(SocializeBaseView view2, SocializeBaseView.SocializeInitListener listener2) {
        view = view2;
        listener = listener2;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, ShareContentHelper proxy) {
        // Only answer if the response still belongs to the service's latest request.
        if (proxy != null && view.socialService != null
                && proxy == view.socialService.getLastResponse()) {
            // Only status 200 counts as success; any other status becomes a SocializeException
            // with that code and an empty message.
            if (status == 200)
                listener.onComplete(view.getActivity(), view.socialService);
            else
                listener.onError(new SocializeException(status, ""));
        } else {
            // Null or outdated responses are only logged, so the init listener is never called for
            // them.
            LogWrapper.debug("com.umeng.view.SocialView",
                                           "actionbar descriptor has changed.no resp");
        }
    }
}
