/*
 * Callback for an item's account load. SUCCESS refreshes the item view, and any other result code
 * shows a short login-failure toast.
 */
package com.umeng.socialize.view.abs;

import android.widget.Toast;

import com.umeng.do_.if_.Result.ResultCode;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.view.controller.UserCenterController;

class LoginResultListener implements UserCenterController.ASYNCListener {
	final UserCenterItem owner;

	LoginResultListener(UserCenterItem userCenterItem) {
		owner = userCenterItem;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(ResultCode resultCode) {
		if (resultCode == ResultCode.SUCCESS) {
			owner.refreshView();
		} else {
			// The message id is looked up by resource name through ResourceHelper, using the
			// item's context field.
			Toast.makeText(owner.getContext(), ResourceHelper.getResourceId(owner.context, ResourceHelper.ResourceType.STRING, "umeng_socialize_text_login_fail"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
