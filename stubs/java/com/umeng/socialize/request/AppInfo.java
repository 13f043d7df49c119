// Stands in for the share SDK's app key/config answer (the SDK's core is not in the tree).
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** The app key the server gives, and its other fields as the config. */
public class AppInfo extends BaseResponse {
	public String appKey;
	public Map<String, Object> config;

	public AppInfo(JSONObject json) {
		super(json);
	}

	@Override
	public void parse() {
		appKey = json.optString("ak", null);
		config = new HashMap<String, Object>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			config.put(key, json.opt(key));
		}
	}
}
