package com.umeng.socialize.controller;

import com.umeng.util.PackageUtils;

/**
 * Starts QQ authorization once the owning click listener runs this task.
 */
class QqInstallRunnable implements QQSsoHandler2.Callback {

	final QQLoginClickListener owner;

	QqInstallRunnable(QQLoginClickListener that) {
		this.owner = that;
	}
	@Override
	public void call() {
		// beforeAuth runs first in both branches, whether or not the QQ client is installed.
		this.owner.handler.prepareAuth();
		// Use the QQ client when it is installed, otherwise authorize without it
		if (!PackageUtils.isInstalled(
				"com.tencent.mobileqq",
				QQSsoHandler2.context)) {
			this.owner.handler.doWebAuth();
		} else {
			this.owner.handler.doOauthVerify(
					QQSsoHandler2.INVALID,
					this.owner.handler.authListener);
		}
	}
}
