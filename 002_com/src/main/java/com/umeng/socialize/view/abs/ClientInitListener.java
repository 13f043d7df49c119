/*
 * Forwards the result of a client initialization to a SocializeInitListener, but only when the
 * completed entity is the same instance that the view's controller currently holds. Status 200
 * reports success with the view's activity and controller. Any other status reports a failure
 * wrapped in a ShareException. A null or replaced entity is only logged.
 */
package com.umeng.socialize.view.abs;

import com.umeng.common.LogUtils;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

class ClientInitListener implements SocializeListeners.SocializeClientListener {

	@Override
	public void onStart() {	
		
	}

	@Override
	public void onComplete(int status, ShareEntity entity) {

		// only respond when the entity is still the one held by the view
		if (entity != null && view.controller != null
				&& entity == view.controller.getEntity()) {
			if (status == 200) {
				initListener.onInitialized(view.getActivity(), view.controller);
			} else {
				// The status code is carried into the exception with an empty message.
				initListener.onInitFailed(new ShareException(status, ""));
			}
		} else {
			LogUtils.debug("com.umeng.view.SocialView",
					"actionbar descriptor has changed.no resp");
		}
	}

	final SocializeBaseView view;

	private final SocializeBaseView.SocializeInitListener initListener;
	

	ClientInitListener(SocializeBaseView view, final SocializeBaseView.SocializeInitListener listener) {

		this.view = view;
		this.initListener = listener;
		
	}

}
