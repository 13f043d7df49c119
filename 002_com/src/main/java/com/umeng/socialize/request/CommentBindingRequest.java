/*
 * Builds a POST request that binds a comment account to a platform. The body is a JSON object with
 * the platform's string form under "sns" plus the common parameters, wrapped under the request
 * tag. The path is the binding path followed by the app key.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.ReportRequest;
import com.umeng.socialize.request.base.ReportResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBindingRequest extends ReportRequest {
	private static final String PATH = "/comment/binding/";
	private static final int TYPE_ID = 13;

	private ShareEntity user;
	private SharePlatform binding;

	public CommentBindingRequest(Context context, ShareEntity user, SharePlatform binding) {
		super(context, "", ReportResponse.class, user, TYPE_ID,
				Method.POST);
		this.context = context;
		this.user = user;
		this.binding = binding;
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		JSONObject jsonObject = new JSONObject();
		try {
			// If the put fails, the stack trace is printed and the request goes on without "sns".
			jsonObject.put("sns", binding.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonObject = addCommonParams(jsonObject, params);
		return wrapParams(TAG, jsonObject.toString());
	}

	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/";
	}

}
