/*
 * Handler that receives the result of an image save from AsynLoadImg. On code 0 it records the
 * local path on the loader and passes that path to the save callback. Any other code is reported
 * with a null path.
 */
package com.tencent.sdkutil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ImageLoadHandler extends Handler {
    final AsynLoadImg asynLoadImg;

    ImageLoadHandler(AsynLoadImg paramAsynLoadImg) {
        this.asynLoadImg = paramAsynLoadImg;
    }

    public void handleMessage(Message paramMessage) {
        Log.v("AsynLoadImg", "handleMessage:" + paramMessage.arg1);
        // arg1 == 0 means the image was saved and obj holds its local path
        if (paramMessage.arg1 == 0) {
            String str = (String) paramMessage.obj;
            this.asynLoadImg.setLocalImageLocalPath(str);
            this.asynLoadImg.saveCallBack.saved(paramMessage.arg1, str);
        } else {
            this.asynLoadImg.saveCallBack.saved(paramMessage.arg1, null);
        }
    }
}
