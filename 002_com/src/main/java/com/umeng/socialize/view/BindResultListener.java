/*
 * Finishes the bind step started by the submit button. When needed it links the account and sets
 * the platform, then dismisses the board and sends the share. A bind error only shows a message.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AccountHelper;

class BindResultListener extends SocializeListeners.ShareListenerAdapter {

	final ShareSubmitListener parent;

	BindResultListener(ShareSubmitListener shareSubmitListener) {
		parent = shareSubmitListener;
	}

	@Override public void onComplete(SharePlatform platform, boolean uidSet) {
		super.onComplete(platform, uidSet);
		// Linking happens only when a platform came back without a uid set. The dismiss and share
		// below run in every completion case.
		if (platform != null && !uidSet) {
			parent.host.linkAccount(AccountHelper.buildAccount(parent.host.context, platform), platform);
			parent.host.setPlatform(platform);
		}
		parent.host.dismiss();
		parent.host.doShare();
	}

	/**
	 * On error the board stays open and nothing is shared. The third argument is the fallback
	 * message text.
	 */
	@Override public void onError(int error) {
		super.onError(error);
		StatusCode.showErrorMessage(parent.host.context, error, "绑定失败，请重试。");
	}
}
