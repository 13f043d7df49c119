/*
 * Completes SocializeBaseView's setup once service initialization finishes, binding a service
 * whether it succeeds or fails.
 */
package com.umeng.socialize.view.abs;

import android.content.Context;

import com.umeng.common.LogUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.do_.ShareException;

class SocializeInitCallback implements SocializeBaseView.SocializeInitListener {
	final SocializeBaseView owner;

	SocializeInitCallback(SocializeBaseView owner) {
		this.owner = owner;
	}

	@Override
	public void onInitFailed(ShareException exception) {
		LogUtils.warnException("com.umeng.view.SocialView",
				"Error initializing Socialize", exception);
		// On failure the warning is logged and null is bound, so the view still gets a bind call.
		this.owner.bindService(null);
	}

	@Override
	public void onInitialized(Context context, UMSocialService service) {
		// On success the view's own socialService field is bound; the service passed in is not
		// used.
		this.owner.bindService(this.owner.socialService);
	}
}
