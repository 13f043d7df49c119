/*
 * Guards sharing through a ShareHandlerBase: a click is forwarded to shareWithListener only when
 * the handler reports that its client is installed.
 */
package com.umeng.socialize.controller;

import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InstallCheckClickListener implements
		SocializeListeners.OnCustomPlatformClickListener {

	final ShareHandlerBase controller;

	InstallCheckClickListener(ShareHandlerBase controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(CustomPlatform customPlatform, ShareEntity shareEntity,
			SocializeListeners.SnsPostListener snsPostListener) {
		// Otherwise nothing is shared, and a short toast asks the user to install the client named
		// by platformInfo.showWord.
		if (this.controller.isInstalled())
			this.controller.shareWithListener(customPlatform, shareEntity,
					snsPostListener);
		else
			Toast.makeText(this.controller.context,
					"请安装" + this.controller.platformInfo.showWord + "客户端", 0).show();
	}
}
