/*
 * Save callback that adds the result of one image compression to a JSON object and then passes the
 * whole object, as a string, to a named JavaScript method. The call goes through the JsBridge
 * bound to the bundled tencent.html page. The object is changed in place, so whoever holds it sees
 * the added keys.
 */
package com.tencent.sdkutil;

import com.tencent.jsutil.JsBridge;
import com.tencent.record.debug.WnsClientLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ImageSaveCallback implements AsynLoadImg.AsynLoadImgBack {
    final HttpUtils httpUtils;
    final JSONObject jsonObject;
    final String callbackMethod;

    ImageSaveCallback(HttpUtils paramHttpUtils, JSONObject paramJSONObject, String paramString) {
        this.httpUtils = paramHttpUtils;
        this.jsonObject = paramJSONObject;
        this.callbackMethod = paramString;
    }

    public void saved(int paramInt, String paramString) {
        try {
            if (paramInt == 0) {
                this.jsonObject.put("ImageLocalPath", paramString);
                this.jsonObject.put("compress_ret", "compress_success");
            } else {
                this.jsonObject.put("compress_ret", "compress_fail");
            }
            // This key is added on both branches, so the script receives it whatever the result
            // code.
            this.jsonObject.put("checkedflag", "checked");
            JsBridge.getInstance(this.httpUtils.context, "file:///android_asset/tencent/js/tencent.html").executeMethod(this.callbackMethod, this.jsonObject.toString());
        } catch (JSONException localJSONException) {
            WnsClientLog.getInstance().d("HttpUtils", localJSONException.toString());
        }
    }

    /**
     * Batch results are ignored here, so only single saves reach the script.
     */
    public void batchSaved(int paramInt, ArrayList<String> paramArrayList) {
    }
}
