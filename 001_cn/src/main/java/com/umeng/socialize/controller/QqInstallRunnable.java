package com.umeng.socialize.controller;

import com.umeng.util.DeviceUtils;

/**
 * Starts QQ authorization once the owning click listener runs this task.
 */
class QqInstallRunnable implements QQSsoHandler2.Task {

	final QQLoginClickListener owner;

	QqInstallRunnable(QQLoginClickListener that) {
		this.owner = that;
	}
	@Override
	public void run() {
		// beforeAuth runs first in both branches, whether or not the QQ client is installed.
		this.owner.handler.beforeAuth();
		// Use the QQ client when it is installed, otherwise authorize without it
		if (!DeviceUtils.isAppInstalled(
				"com.tencent.mobileqq",
				QQSsoHandler2.context)) {
			this.owner.handler.authWithoutClient();
		} else {
			this.owner.handler.authWithClient(
					QQSsoHandler2.context,
					this.owner.handler.authListener);
		}
	}
}
