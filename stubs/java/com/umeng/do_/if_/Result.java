// Stands in for the umeng common SDK's plain result answer (the SDK's core is not in the tree).
package com.umeng.do_.if_;

import org.json.JSONObject;

/** An answer whose "status" says whether the request succeeded. */
public class Result extends BaseResponse {
	public enum ResultCode {
		SUCCESS, FAIL
	}

	public final ResultCode code;

	public Result(JSONObject json) {
		super(json);
		code = "success".equalsIgnoreCase(json.optString("status")) ? ResultCode.SUCCESS : ResultCode.FAIL;
	}
}
