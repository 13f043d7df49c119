/*
 * Dialog button handler that, on any click, calls the script function appUtils.onJsAlertCallBack.
 * It goes through the JsBridge for the AppUtils activity and the configured Tencent file path; it
 * does not dismiss the dialog itself.
 */
package com.tencent.sdkutil;

import android.content.DialogInterface;

import com.tencent.jsutil.JsBridge;
import com.tencent.jsutil.JsConfig;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final AppUtils appUtils;

    JsAlertClickListener(AppUtils paramAppUtils) {
        this.appUtils = paramAppUtils;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        JsBridge localJsBridge = JsBridge.getInstance(this.appUtils.activity, JsConfig.mTencentFileProtocolPath);
        localJsBridge.executeMethod("appUtils.onJsAlertCallBack");
    }
}
