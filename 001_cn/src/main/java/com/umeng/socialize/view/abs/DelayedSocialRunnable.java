/*
 * Deferred task that, when run, fetches the social configuration through the service of the object
 * reached via its owner's own owner, and delivers the result to the stored listener.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.controller.listener.SocializeListeners;

class DelayedSocialRunnable implements Runnable {

    final NetworkCheckClickListener owner;
    private final SocializeListeners.SocializeClientListener listener;

    DelayedSocialRunnable(NetworkCheckClickListener owner, SocializeListeners.SocializeClientListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.owner.socialService.fetchConfig(this.owner.owner.getContext(), this.listener);
    }
}
