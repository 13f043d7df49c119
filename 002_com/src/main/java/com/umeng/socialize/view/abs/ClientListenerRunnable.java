/*
 * When run, asks the service of the click listener's bar to fetch config with the bar's context,
 * passing along the stored client listener as the callback.
 */
package com.umeng.socialize.view.abs;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientListenerRunnable implements Runnable {
	final NetworkCheckClickListener owner;
	/**
	 * Kept from construction so it can be handed to fetchConfig whenever the runnable runs.
	 */
	private final SocializeListeners.SocializeClientListener clientListener;

	ClientListenerRunnable(NetworkCheckClickListener listener, SocializeListeners.SocializeClientListener socializeClientListener) {
		this.owner = listener;
		this.clientListener = socializeClientListener;
	}

	@Override
	public void run() {
		owner.owner.socialService.fetchConfig(owner.owner.getContext(), this.clientListener);
	}
}
