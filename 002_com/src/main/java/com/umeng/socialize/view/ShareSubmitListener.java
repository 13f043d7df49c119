/*
 * Submit button handler. It checks connectivity and non-blank input, then either binds an account
 * first or shares right away. The bind path ends in BindResultListener, which dismisses the board
 * and calls doShare.
 */
package com.umeng.socialize.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.db.SocializeDbHelper;
import com.umeng.util.DeviceUtils;

class ShareSubmitListener implements View.OnClickListener {

	final ShareBoard host;

	ShareSubmitListener(ShareBoard shareBoard) {
		host = shareBoard;
	}

	@Override public void onClick(View v) {
		// The offline check runs only while the network-state permission is held. Without that
		// permission the code goes on as if online.
		if (DeviceUtils.hasPermission(host.context, "android.permission.ACCESS_NETWORK_STATE") && !DeviceUtils
				.isNetworkAvailable(host.context)) {
			Toast.makeText(host.context, host.context.getResources()
					.getString(ResourceHelper.getResourceId(host.context, ResourceHelper.ResourceType.STRING,
							"umeng_socialize_network_break_alert")), Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(host.inputText.getText().toString().trim())) {
			Toast.makeText(host.context, "输入内容为空...", Toast.LENGTH_SHORT).show();
		} else {
			boolean isLinked = SocializeDbHelper.hasLoginPlatform(host.context);
			boolean shouldAuth =
					host.shareContent != null && host.controller.getConfig().getDefaultPlatforms().size() != 0;
			// Binding runs only when the config requires OAuth, no login platform is stored,
			// content exists and at least one default platform is configured. For example, OAuth
			// required, nothing linked and one default platform takes the bind path.
			if (host.controller.getConfig().isOauthRequired() && !isLinked && shouldAuth && shouldAuth) {
				host.controller.fetchLikes(host.context, new BindResultListener(this));
			} else {
				host.doShare();
			}
		}
	}
}
