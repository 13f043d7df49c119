package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFollowRequest extends BaseRequest {

	private static final int requestCode = 18;
	private static final String path = "/share/follow/";
	private ShareTarget target;
	private String[] followIds;

	public ShareFollowRequest(Context context, ShareEntity user,
			ShareTarget target, String... followIds) {
		super(context, "", ShareFollowResponse.class, user, requestCode,
				Method.POST);
		this.context = context;
		this.target = target;
		this.followIds = followIds;
	}

	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		// Joins the ids with commas. ("a", "b") gives "a,b", and a null or empty list gives "".
		StringBuilder sb = new StringBuilder();
		if (followIds != null) {
			for (String str : followIds) {
				sb.append(str + ",");
			}
		}
		// Drops only the trailing comma that the loop always adds.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}

		JSONObject json = new JSONObject();
		try {
			// target and target.platform must be non-null. A NullPointerException here is not
			// caught by the JSONException handler.
			json.put("to", target.platform.toString());
			json.put("fusid", sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = fillJson(json, params);
		return wrapParams(code, json.toString());
	}

	@Override
	protected String getUrlPath() {
		// The follower's userId comes from target and goes in the path, while the followed ids go
		// in the body as fusid.
		return path + DialogHelper.getAppKey(context) + "/" + target.userId
				+ "/";
	}

}
