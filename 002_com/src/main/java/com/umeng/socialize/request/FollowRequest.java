/*
 * Builds a POST follow request. buildParams puts the follower pair's key under "to" and the
 * comma-joined target ids under "fusid", then adds the common parameters and wraps the object.
 * buildPath puts the app key and the pair's value into the URL. Replies are parsed as
 * FollowStatusResponse.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.ReportRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends ReportRequest {

	private static final String PATH = "/share/follow/";
	private static final int TYPE_ID = 18;
	private SnsPair user;
	private String[] targetIds;

	/**
	 * Follow 请求
	 */
	public FollowRequest(Context context, ShareEntity entity, SnsPair user,
			String... targetIds) {
		super(context, "",
				FollowStatusResponse.class, entity, TYPE_ID, Method.POST);
		this.context = context;
		this.user = user;
		this.targetIds = targetIds;
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		// For example, targets "a" and "b" build "a,b," and the trailing comma is then deleted,
		// giving "a,b". With null or no targets the builder stays empty and "fusid" is sent as an
		// empty string.
		StringBuilder builder = new StringBuilder();
		String spliteFlag = ",";
		if (targetIds != null) {
			for (String item : targetIds) {
				builder.append(item + spliteFlag);
			}
		}
		if (builder.length() > 0) {
			// 去除末尾分隔符
			builder.deleteCharAt(builder.length() - spliteFlag.length());
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("to", user.key.toString());
			jsonObject.put("fusid", builder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonObject = addCommonParams(jsonObject, params);
		return wrapParams(TAG, jsonObject.toString());
	}

	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/" + user.value + "/";
	}

}
