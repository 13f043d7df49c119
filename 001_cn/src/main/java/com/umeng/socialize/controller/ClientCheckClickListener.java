/*
 * Gates a custom-platform click on the handler's own install check: when isInstalled() is true,
 * the same platform, content and listener go to shareWithListener; otherwise only a short toast
 * built around platformInfo.showWord is shown.
 */
package com.umeng.socialize.controller;

import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientCheckClickListener implements
		SocializeListeners.OnCustomPlatformClickListener {
	
	final ShareHandlerBase controller;

	ClientCheckClickListener(ShareHandlerBase controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(CustomPlatform platform,
			ShareEntity shareContent, SocializeListeners.SnsPostListener listener) {
		if (this.controller.isInstalled()) {
			this.controller.shareWithListener(platform, shareContent, listener);
		} else {
			// Nothing reaches the listener on this branch.
			Toast.makeText(this.controller.context,
					"请安装" + this.controller.platformInfo.showWord + "客户端", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
