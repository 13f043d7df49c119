/*
 * Reports the outcome of an image compression to JavaScript. saved marks the shared JSON payload
 * as success (with the local path) or as failure, then tags it as checked. It then passes the
 * payload's string form to the named method through the bridge on the bundled tencent.html page.
 */
package com.tencent.sdkutil;

import com.tencent.jsutil.JsBridge;
import com.tencent.record.debug.WnsClientLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class JsCompressCallback implements AsynLoadImg.AsynLoadImgBack {
    final HttpUtils httpUtils;
    final JSONObject payload;
    final String jsMethod;

    JsCompressCallback(HttpUtils httpUtils, JSONObject payload, String jsMethod) {
        this.httpUtils = httpUtils;
        this.payload = payload;
        this.jsMethod = jsMethod;
    }

    @Override
    public void saved(int ret, String imagePath) {
        // Keys are written into the caller's own payload object, so the caller sees them after the
        // call.
        JSONObject json = payload;
        try {
            // Only ret 0 counts as success; any nonzero code records compress_fail and adds no
            // ImageLocalPath.
            if (ret == 0) {
                json.put("ImageLocalPath", imagePath);
                json.put("compress_ret", "compress_success");
            } else {
                json.put("compress_ret", "compress_fail");
            }
            json.put("checkedflag", "checked");
            // report the compression result back to the JS side
            JsBridge.getInstance(httpUtils.context, "file:///android_asset/tencent/js/tencent.html")
                    .executeMethod(jsMethod, json.toString());
        } catch (JSONException ex) {
            // If a put fails, the JS method is never called and the error is only logged.
            WnsClientLog.getInstance().d("HttpUtils", ex.toString());
        }
    }

    @Override
    public void batchSaved(int ret, ArrayList<String> paths) {
    }
}
