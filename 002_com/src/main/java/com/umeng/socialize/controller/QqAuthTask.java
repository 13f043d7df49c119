package com.umeng.socialize.controller;

import com.umeng.util.PackageUtils;

class QqAuthTask implements QQSsoHandler2.Callback {

    final QQPlatformClickListener owner;

    QqAuthTask(QQPlatformClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        // This runs before either branch, so client auth and web auth both start from a prepared
        // controller.
        owner.controller.prepareAuth();

        // Use the QQ client for auth when it is installed, otherwise fall back to web auth
        if (PackageUtils.isInstalled("com.tencent.mobileqq", QQSsoHandler2.INVALID)) {
            owner.controller.doOauthVerify(QQSsoHandler2.INVALID, owner.controller.authListener);
        } else {
            owner.controller.doWebAuth();
        }
    }

}
