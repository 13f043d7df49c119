/*
 * Runs save results on the given looper's thread. Message 101 (path in obj) and 102 (error code in
 * arg1) each become a saved call on the callback.
 */
package com.tencent.sdkutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SaveResultHandler extends Handler {
    final AsynLoadImg.AsynLoadImgBack callback;

    SaveResultHandler(Looper looper, AsynLoadImg.AsynLoadImgBack callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // image saved: obj holds the saved path
            case 101:
                String saveImagePath = (String) msg.obj;
                callback.saved(0, saveImagePath);
                break;
            // save failed: arg1 holds the error code
            case 102:
                int failCode = msg.arg1;
                // The path is null on failure, so the callback must not rely on it in this case.
                callback.saved(failCode, null);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
