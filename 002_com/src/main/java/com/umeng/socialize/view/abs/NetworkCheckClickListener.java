/*
 * Guards a share-bar click with a connectivity check before posting the real work to a handler. If
 * the app holds ACCESS_NETWORK_STATE and no network is available, a long toast is shown and
 * nothing is posted. Without that permission the check is skipped and the click always goes ahead.
 */
package com.umeng.socialize.view.abs;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.umeng.util.DeviceUtils;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;

class NetworkCheckClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		// 判断是否具有网络权限
		if (DeviceUtils.hasPermission(owner.getContext(),
				"android.permission.ACCESS_NETWORK_STATE")) {
			// 有网络权限，判断网络是否连接
			if (!DeviceUtils.isNetworkAvailable(owner.getContext())) {
				Toast.makeText(
						owner.getContext(),
						owner.getContext().getResources().getString(
								ResourceHelper.getResourceId(owner.getContext(),
										ResourceHelper.ResourceType.STRING,
										"umeng_socialize_network_break_alert")),
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		// The ClientListenerRunnable is queued on the handler rather than run inside this click
		// callback.
		handler.post(new ClientListenerRunnable(this, listener));

	}

	final ShareBarView owner;

	private final Handler handler;

	private final SocializeListeners.SocializeClientListener listener;

	NetworkCheckClickListener(ShareBarView owner, Handler handler,
			final SocializeListeners.SocializeClientListener listener) {

		this.owner = owner;
		this.handler = handler;
		this.listener = listener;
	}

}
