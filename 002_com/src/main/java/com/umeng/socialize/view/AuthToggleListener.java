/*
 * Handles a click on a platform row. If the platform is not logged in, it starts authorization
 * through the share board. If it is logged in, it toggles the row's indicator between visible and
 * invisible.
 */
package com.umeng.socialize.view;

import android.view.View;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthToggleListener implements View.OnClickListener {

	final ShareBoard.AuthHolder holder;
	private final SocializeListeners.UMAuthListener listener;

	AuthToggleListener(ShareBoard.AuthHolder authHolder, SocializeListeners.UMAuthListener authListener) {
		this.holder = authHolder;
		this.listener = authListener;
	}

	@Override public void onClick(View v) {
		// The outcome of authorization goes to the supplied listener, so this branch leaves the
		// indicator unchanged here.
		if (!this.holder.loggedIn) {
			this.holder.shareBoard.authorize(this.holder.platform, this.listener);
		} else if(holder.indicator.getVisibility()==View.VISIBLE){
            this.holder.indicator.setVisibility(View.INVISIBLE);
        } else {
            this.holder.indicator.setVisibility(View.VISIBLE);
        }
	}
}
