/*
 * Dialog button handler that only dismisses the clicked dialog; onClick never reads the stored
 * AppUtils.
 */
package com.tencent.sdkutil;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AppUtils appUtils;

    DismissClickListener(AppUtils paramAppUtils) {
        this.appUtils = paramAppUtils;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
