package com.umeng.socialize.request2;

import android.util.Log;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapResponse extends BaseResponse{

	public Map<String, Object> data;

	public JsonMapResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void parseData() {
		data = new HashMap<String, Object>();
		
		System.out.println("--------------"+json.toString());
		try {
			JSONObject innerJson = json;
			Iterator<String> iter = innerJson.keys();
			if (iter != null) {
				while (iter.hasNext()) {
					try {
						String key = iter.next();
						Object value = innerJson.get(key);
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
