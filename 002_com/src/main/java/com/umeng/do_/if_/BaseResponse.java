/*
 * Abstract base whose constructor takes a JSONObject but reads nothing from it.
 */
package com.umeng.do_.if_;

import org.json.JSONObject;

public abstract class BaseResponse {

	public BaseResponse(JSONObject json) {
	}

}
