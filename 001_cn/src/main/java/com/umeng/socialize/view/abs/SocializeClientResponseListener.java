/*
 * Relays the result of a socialize client request to an init listener. A 200 status reports the
 * view's activity and service as initialized. Any other status reports failure through a
 * ShareException that carries that status. A response whose entity is no longer the controller's
 * current one is only logged.
 */
package com.umeng.socialize.view.abs;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class SocializeClientResponseListener implements SocializeListeners.SocializeClientListener {

    final SocializeBaseView view;
    private final SocializeBaseView.SocializeInitListener listener;

    SocializeClientResponseListener(SocializeBaseView view2, SocializeBaseView.SocializeInitListener listener2) {
        view = view2;
        listener = listener2;
    }

    /**
     * Nothing is done when the request starts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, ShareEntity proxy) {
        // Only answer if the response still belongs to the service's latest request.
        if (proxy != null && view.controller != null
                && proxy == view.controller.getEntity()) {
            if (status == 200)
                listener.onInitialized(view.getActivity(), view.socialService);
            else
                listener.onInitFailed(new ShareException(status, ""));
        } else {
            // A null entity, a stale entity or a missing controller never reaches the init
            // listener.
            LogUtils.debug("com.umeng.view.SocialView",
                                           "actionbar descriptor has changed.no resp");
        }
    }
}
