// Stands in for the share SDK's request base (the SDK's core is not in the tree).
package com.umeng.socialize.request.base;

import android.content.Context;
import android.util.Log;

import com.umeng.common.net.HttpClient;
import com.umeng.core.net.upload.FilePart;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the share server: a path under HttpClient's base URL, params, and optional file
 * parts. {@link #execute} sends it and builds the answer of the given response class, whose status
 * is the body's "st" (the HTTP status when the body gives none).
 */
public abstract class BaseRequest {
	public enum Method {
		GET, POST
	}

	protected static final String TAG = "com.umeng.socialize";

	protected Context context;
	protected String tag;
	private final Class<? extends BaseResponse> responseClass;
	private final ShareEntity entity;
	private final int requestType;
	private final Method method;

	public BaseRequest(Context context, String tag, Class<? extends BaseResponse> responseClass, ShareEntity entity,
			int requestType, Method method) {
		this.context = context;
		this.tag = tag;
		this.responseClass = responseClass;
		this.entity = entity;
		this.requestType = requestType;
		this.method = method;
	}

	protected abstract String getPath();

	protected Map<String, Object> fillParams(Map<String, Object> params) {
		return params;
	}

	public Map<String, FilePart> getFileParams() {
		return new HashMap<String, FilePart>();
	}

	/** Adds the fields every request carries to a JSON body. */
	protected JSONObject putJsonBody(JSONObject json, Map<String, Object> params) {
		try {
			json.put("ak", DialogHelper.getAppKey(context));
			json.put("dc", entity == null ? "" : entity.platformKeyword);
			json.put("type", requestType);
			json.put("sdkv", SocializeConstants.SDK_VERSION);
		} catch (JSONException e) {
			Log.w(TAG, e.toString());
		}
		return json;
	}

	/** The post params that carry a JSON body. */
	protected Map<String, Object> buildParams(String tag, String json) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", json);
		return params;
	}

	protected void putMediaParams(UMediaObject media, Map<String, Object> params) {
		Map<String, Object> info = media.getExtraInfo();
		if (info != null) {
			params.putAll(info);
		}
		params.put("media_url", media.getMediaUrl());
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseResponse> T execute() {
		Map<String, Object> params = fillParams(new HashMap<String, Object>());
		HttpClient.Result result;
		try {
			result = new HttpClient().send(method.name(), HttpClient.getBaseUrl() + getPath(), params, getFileParams());
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + e);
			return null;
		}
		JSONObject json;
		try {
			json = new JSONObject(result.body);
		} catch (JSONException e) {
			json = new JSONObject();
		}
		try {
			T response = (T) responseClass.getConstructor(JSONObject.class).newInstance(json);
			response.status = json.optInt("st", result.status);
			response.parse();
			return response;
		} catch (Exception e) {
			Log.w(TAG, "bad response: " + e);
			return null;
		}
	}
}
