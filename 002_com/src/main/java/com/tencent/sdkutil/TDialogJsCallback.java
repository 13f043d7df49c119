/*
 * Bridge methods that forward results from the TDialog page to the dialog's handler as numbered
 * messages. Success and completion post code 1 with the result string and close the dialog. Error
 * and both cancel paths post code 2 with a null payload and close it. Tips and progress hiding
 * post codes 3 and 4 without closing.
 */
package com.tencent.sdkutil;

import android.util.Log;

// Message codes: 1 complete, 2 cancel, 3 show tips, 4 hide progress bar
class TDialogJsCallback {
    final TDialog dialog;

    TDialogJsCallback(TDialog paramTDialog) {
        this.dialog = paramTDialog;
    }

    public void onSuccess(String paramString) {
        completeAndDismiss(paramString);
    }

    public void onComplete(String paramString) {
        completeAndDismiss(paramString);
    }

    /**
     * The error code is dropped; the handler only learns that the dialog was cancelled.
     */
    public void onError(int paramInt) {
        cancelAndDismiss(null);
    }

    public void onCancel() {
        cancelAndDismiss(null);
    }

    public void onDialogCancel() {
        cancelAndDismiss(null);
    }

    public void completeAndDismiss(String paramString) {
        // The message is queued before dismiss is called, so the result is posted even as the
        // dialog closes.
        this.dialog.mHandler.obtainMessage(1, paramString).sendToTarget();
        Log.e("onComplete", paramString);
        this.dialog.dismiss();
    }

    public void cancelAndDismiss(String paramString) {
        this.dialog.mHandler.obtainMessage(2, paramString).sendToTarget();
        this.dialog.dismiss();
    }

    public void showTip(String paramString) {
        this.dialog.mHandler.obtainMessage(3, paramString).sendToTarget();
    }

    public void hideProgress(String paramString) {
        this.dialog.mHandler.obtainMessage(4, paramString).sendToTarget();
    }
}
