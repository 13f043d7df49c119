// Stands in for the share SDK's response base (the SDK's core is not in the tree).
package com.umeng.socialize.request.base;

import org.json.JSONObject;

public class ReportResponse extends BaseResponse {
	public ReportResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void parse() {
		parseJson();
	}

	public void parseJson() {
	}
}
