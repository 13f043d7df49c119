// Stands in for the share SDK's request base (the SDK's core is not in the tree).
package com.umeng.socialize.request.base;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.media.UMediaObject;

import java.util.Map;

import org.json.JSONObject;

/** A BaseRequest whose subclasses name their path in buildPath() and their params in buildParams(). */
public abstract class ReportRequest extends BaseRequest {
	public ReportRequest(Context context, String tag, Class<? extends BaseResponse> responseClass, ShareEntity entity,
			int requestType, Method method) {
		super(context, tag, responseClass, entity, requestType, method);
	}

	protected abstract String buildPath();

	protected Map<String, Object> buildParams(Map<String, Object> params) {
		return params;
	}

	@Override
	protected String getPath() {
		return buildPath();
	}

	@Override
	protected Map<String, Object> fillParams(Map<String, Object> params) {
		return buildParams(params);
	}

	protected JSONObject addCommonParams(JSONObject json, Map<String, Object> params) {
		return putJsonBody(json, params);
	}

	protected Map<String, Object> wrapParams(String tag, String json) {
		return buildParams(tag, json);
	}

	protected void addMedia(UMediaObject media, Map<String, Object> params) {
		putMediaParams(media, params);
	}
}
