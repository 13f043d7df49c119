/*
 * Adds nothing to ReportResponse, so all parsing is left to the base class.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.ReportResponse;

import org.json.JSONObject;

public class SimpleResponse extends ReportResponse {

	public SimpleResponse(JSONObject jsonData) {
		super(jsonData);
	}
}
