/*
 * Dispatches dialog events on the given looper's thread by message code. Code 1 delivers a result
 * string and code 2 a cancel to the callback. Codes 3 to 5 act on UI that WebViewDialog holds
 * weakly: tips, the progress bar and a progress dialog. Any other code is ignored.
 */
package com.tencent.sdkutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class WebViewDialogHandler extends Handler {
    private DialogCallback2 callback;

    public WebViewDialogHandler(DialogCallback2 callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                callback.onSuccess((String) msg.obj);
                break;
            case 2:
                callback.onCancel();
                break;
            case 3:
                // show a tip only while the dialog's context is still alive
                if (WebViewDialog.sWeakContext != null && WebViewDialog.sWeakContext.get() != null) {
                    WebViewDialog.showTips((Context) WebViewDialog.sWeakContext.get(), (String) msg.obj);
                    break;
                }
                break;
            case 4:
                // hide the progress bar
                if (WebViewDialog.sWeakProcessBar != null && WebViewDialog.sWeakProcessBar.get() != null) {
                    ((View) WebViewDialog.sWeakProcessBar.get()).setVisibility(8);
                    break;
                }
                break;
            case 5:
                if (WebViewDialog.sWeakContext != null && WebViewDialog.sWeakContext.get() != null) {
                    // obj becomes the dialog's text; as in case 3, this only happens while the
                    // context is still alive.
                    WebViewDialog.showProcessDialog((Context) WebViewDialog.sWeakContext.get(), (String) msg.obj);
                    break;
                }
                break;
        }
    }
}
