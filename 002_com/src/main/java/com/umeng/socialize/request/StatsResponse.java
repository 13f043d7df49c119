/*
 * Reads share statistics from the reply's short keys into public fields, and a field keeps its
 * default when its key is absent.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.ReportResponse;
import com.umeng.common.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsResponse extends ReportResponse {

	// pv
	public int pvCount;

	// comment
	public int commentCount;

	// like
	public int likeCount;

	// follower
	public int followCount;
	
	// finder
	public int friendCount;
	// event key
	public String eventKey;
	// share id
	public String shareId;
	// user id
	public String userId;

	public String extraKey;

	// share number
	public int shareNum;

	public StatsResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void parseJson() {
		JSONObject json = this.json;
		// A null JSON is only logged, and every field keeps its default of 0 or null.
		if (null == json) {
			LogUtils.error(TAG, "data json is null....");
		} else {
			// getInt and getString throw on a wrong type. Fields read before the failing key keep
			// their values, and fields after it in the order cm, ek, ft, fr, lk, pv, sid, uid, sn
			// stay at their defaults.
			try {
				if (json.has("cm")) {
					commentCount = json.getInt("cm");
				}
				if (json.has("ek")) {
					eventKey = json.getString("ek");
				}
				if (json.has("ft")) {
					followCount = json.getInt("ft");
				}

				if (json.has("fr")) {
					// optInt with a fallback of 0 means a non-numeric "fr" gives 0 instead of
					// ending the parse.
					friendCount = json.optInt("fr", 0);
				}

				if (json.has("lk")) {
					likeCount = json.getInt("lk");
				}
				if (json.has("pv")) {
					pvCount = json.getInt("pv");
				}
				if (json.has("sid")) {
					shareId = json.getString("sid");
				}
				if (json.has("uid")) {
					userId = json.getString("uid");
				}
				if (json.has("sn")) {
					shareNum = json.getInt("sn");
				}
			} catch (JSONException e) {
				LogUtils.errorException(TAG,
						"Parse json error[ " + json.toString() + " ]", e);
			}

		}
	}
}
