/*
 * Wraps a share bar's client request with loading feedback and relays each event to an optional
 * array of extra listeners. On start it shows the spinner, hides the icon and disables the action
 * button. On completion it refreshes the bar or shows an error message, then restores the button
 * and icon.
 */
package com.umeng.socialize.view.abs;

import android.view.View;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoadingListener implements SocializeListeners.SocializeClientListener {

	@Override
	public void onStart() {

		owner.loadingView.setVisibility(View.VISIBLE);
		owner.iconView.setVisibility(View.GONE);
		owner.actionButton.setClickable(false);
		
		// The array may be null. Each extra listener is notified only after the bar's own UI has
		// changed.
		if (listeners != null)  {
			for (final SocializeListeners.SocializeClientListener listener:listeners) {
				listener.onStart();
			}
		}
	}

	@Override
	public void onComplete(int status, ShareEntity entity) {

		// Both conditions are needed. For example, status 200 with a null entity still falls
		// through to the error message.
		if (status == 200 && entity != null) {
			owner.refreshView();
		} else {
			StatusCode.showErrorMessage(owner.getContext(), status, "失败了，请重试.");
		}
		// This restore step runs after either outcome, so a failed request never leaves the button
		// disabled.
		owner.actionButton.setClickable(true);
		owner.loadingView.setVisibility(View.GONE);
		owner.iconView.setVisibility(View.VISIBLE);
		if (listeners != null)  {
			for (final SocializeListeners.SocializeClientListener listener:listeners) {
				listener.onComplete(status, entity);
			}
		}

	}

	final ShareBarView owner;
	
	private final SocializeListeners.SocializeClientListener[] listeners;

	LoadingListener(ShareBarView owner, SocializeListeners.SocializeClientListener[] listeners) {

		this.owner = owner;
		this.listeners = listeners;
	}

}
