/*
 * Runnable that builds a TDialog from the stored title, URL and listener and shows it when run
 * executes. The activity and QQ token come from the given AppUtils.
 */
package com.tencent.sdkutil;

import com.tencent.tauth.IUiListener;

class DialogShowTask implements Runnable {
    final String title;
    final String url;
    final IUiListener listener;
    final AppUtils appUtils;

    DialogShowTask(AppUtils paramAppUtils, String paramString1, String paramString2, IUiListener paramIUiListener) {
        this.appUtils = paramAppUtils;
        this.title = paramString1;
        this.url = paramString2;
        this.listener = paramIUiListener;
    }

    public void run() {
        new TDialog(this.appUtils.activity, this.title, this.url, this.listener, this.appUtils.mQQToken).show();
    }
}
