/*
 * Handler that runs on the given looper and turns numbered messages into UI actions. Code 1 passes
 * the string payload to the callback's onSuccess and 2 calls onCancel. Code 3 shows a tip, 4 hides
 * the progress bar and 5 shows a progress dialog. Codes 3 to 5 act through WebViewDialog's static
 * weak references and do nothing when the reference or its target is null. Any other code is
 * ignored.
 */
package com.tencent.sdkutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class WebViewDialogHandler2 extends Handler {
    private DialogCallback2 callback;

    public WebViewDialogHandler2(DialogCallback2 paramJsCallback2, Looper paramLooper) {
        super(paramLooper);
        this.callback = paramJsCallback2;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                this.callback.onSuccess((String) paramMessage.obj);
                break;
            case 2:
                // The payload is not passed on, so a cancel carries no data to the callback.
                this.callback.onCancel();
                break;
            case 3:
                if ((WebViewDialog.sWeakContext != null) && ((Context) WebViewDialog.sWeakContext.get() != null))
                    WebViewDialog.showTips((Context) WebViewDialog.sWeakContext.get(), (String) paramMessage.obj);
                break;
            case 4:
                if ((WebViewDialog.sWeakProcessBar != null) && (WebViewDialog.sWeakProcessBar.get() != null))
                    ((View) WebViewDialog.sWeakProcessBar.get()).setVisibility(View.GONE);
                break;
            case 5:
                if ((WebViewDialog.sWeakContext != null) && ((Context) WebViewDialog.sWeakContext.get() != null))
                    WebViewDialog.showProcessDialog((Context) WebViewDialog.sWeakContext.get(), (String) paramMessage.obj);
                break;
        }
    }
}
