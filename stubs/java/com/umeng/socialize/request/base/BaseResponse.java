// Stands in for the share SDK's response base (the SDK's core is not in the tree).
package com.umeng.socialize.request.base;

import org.json.JSONObject;

/** An answer of the share server: its status and JSON body; subclasses read their fields in parse(). */
public class BaseResponse {
	protected static final String TAG = "com.umeng.socialize";

	public int status = -102;
	protected JSONObject json;

	public BaseResponse(JSONObject json) {
		this.json = json;
	}

	public void parse() {
	}
}
