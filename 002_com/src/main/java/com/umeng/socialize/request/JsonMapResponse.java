/*
 * Copies every top-level key of the reply into a HashMap without converting the values, so nested
 * objects and arrays stay as org.json types.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapResponse extends BaseResponse {

    public Map<String, Object> data;

    public JsonMapResponse(JSONObject data) {
        super(data);
    }

    @Override
    public void parse() {
        // The map is created first, so data is non-null after any parse. With no json, the failure
        // is caught by the outer handler and the map stays empty.
        data = new HashMap<String, Object>();
        // Writes the whole reply to standard output on every parse.
        System.out.println("--------------" + json);
        try {
            JSONObject obj = json;
            Iterator ite = obj.keys();
            if (ite != null) {
                while (ite.hasNext()) {
                    // Each key has its own try, so a failure on one key is logged and the
                    // remaining keys are still copied.
                    try {
                        String key = (String) ite.next();
                        Object value = obj.get(key);
                        data.put(key, value);
                    } catch (JSONException e) {
                        Log.w("com.umeng.socialize", e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.w("com.umeng.socialize", e.toString());
        }
    }

}
