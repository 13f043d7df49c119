package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.SocializeIdentity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAuthDeleteRequest extends BaseRequest {

	private static final int requestCode = 15;
	private static final String path = "/share/auth_delete/";
	private SharePlatform via;

	/**
	 * via must be non-null. Calling toString on null throws NullPointerException, which the
	 * JSONException catch below does not handle.
	 */
	public ShareAuthDeleteRequest(Context context,
			ShareEntity user,
			SharePlatform via) {
		super(context, "", BaseResponse.class, user, requestCode,
				Method.POST);
		this.context = context;
		this.via = via;
	}

	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		JSONObject json = new JSONObject();
		try {
			// uid and via are put before the caller's params are merged, so both travel inside the
			// wrapped JSON body.
			json.put("uid", SocializeIdentity.uid);
			json.put("via", via.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = fillJson(json, params);
		return wrapParams(code, json.toString());
	}

	@Override
	protected String getUrlPath() {
		return path + DialogHelper.getAppKey(context) + "/";
	}

}
