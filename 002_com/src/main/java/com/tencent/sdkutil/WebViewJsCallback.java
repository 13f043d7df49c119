/*
 * Bridge methods that relay outcomes from a WebViewDialog page to its handler by message code.
 * Success and completion send code 1 with the result string and dismiss the dialog. Error and both
 * cancel paths send code 2 with null and dismiss it. showTip and hideProgress send codes 3 and 4
 * and leave the dialog open.
 */
package com.tencent.sdkutil;

// Message codes: 1 complete, 2 cancel, 3 show tips, 4 hide progress bar
class WebViewJsCallback {
    final WebViewDialog dialog;

    WebViewJsCallback(WebViewDialog paramWebViewDialog) {
        this.dialog = paramWebViewDialog;
    }

    public void onSuccess(String paramString) {
        completeAndDismiss(paramString);
    }

    public void onComplete(String paramString) {
        completeAndDismiss(paramString);
    }

    /**
     * The error code is not forwarded; an error looks the same as a cancel.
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
        // The message is posted before dismiss runs, so it is queued even though the dialog closes
        // right after.
        this.dialog.mHandler.obtainMessage(1, paramString).sendToTarget();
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
