/*
 * Wraps a share bar's request. It drives the bar's loading view, icon and action button around the
 * request, then passes each callback on to the extra listeners given at construction, in array
 * order. In both callbacks the bar's own view update runs before the listeners are called, and a
 * null array skips them.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientListenersNotifier implements
        SocializeListeners.SocializeClientListener {

    private final SocializeListeners.SocializeClientListener[] listeners;
    final ShareBarView host;

    ClientListenersNotifier(ShareBarView host, SocializeListeners.SocializeClientListener[] listeners) {
        this.host = host;
        this.listeners = listeners;
    }

    @Override
    public void onStart() {
        host.loadingView.setVisibility(View.VISIBLE);
        host.iconView.setVisibility(View.GONE);
        host.actionButton.setClickable(false);
        if (listeners == null) return;
        for (SocializeListeners.SocializeClientListener l : listeners) {
            l.onStart();
        }
    }

    @Override
    public void onComplete(int status, ShareEntity entity) {
        // Only status 200 with a non-null entity refreshes the bar. Any other status, or 200 with
        // a null entity, shows the error message for that status code instead.
        if (status == 200 && entity != null) {

            host.refreshView();

        } else {
            StatusCode.showErrorMessage(host.getContext(), status, "失败了，请重试.");
        }
        host.actionButton.setClickable(true);
        host.loadingView.setVisibility(View.GONE);
        host.iconView.setVisibility(View.VISIBLE);
        if (listeners == null) return;
        for (SocializeListeners.SocializeClientListener l : listeners) {
            l.onComplete(status, entity);
        }
    }
}
