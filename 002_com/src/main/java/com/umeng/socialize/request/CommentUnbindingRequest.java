/*
 * Builds a POST request to the unbinding path for the current app key, with a body that carries
 * only the common parameters. The user entity goes straight to the base constructor, and this
 * class keeps no other state.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.ReportRequest;
import com.umeng.socialize.request.base.ReportResponse;

import java.util.Map;

import org.json.JSONObject;

public class CommentUnbindingRequest extends ReportRequest {
	private static final String PATH = "/comment/unbinding/";
	private static final int TYPE_ID = 15;

	public CommentUnbindingRequest(Context context, ShareEntity user) {
		super(context, "", ReportResponse.class, user, TYPE_ID,
				Method.POST);
		this.context = context;
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		// The empty object is still needed so that the common parameters have a JSON body to be
		// merged into before wrapping.
		JSONObject jsonObject = new JSONObject();

		jsonObject = addCommonParams(jsonObject, params);
		return wrapParams(TAG, jsonObject.toString());
	}

	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/";
	}

}
