/*
 * Fetches a platform user's info with a GET request. buildParams adds the pair's key as an "sns"
 * parameter, and buildPath puts the app key and the pair's value into the URL. The reply is read
 * as JsonMapResponse.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.ReportRequest;

import java.util.Map;

public class UserInfoRequest extends ReportRequest {

	private static final String PATH = "/share/userinfo/";
	private static final int TYPE_ID = 12;
	private SnsPair user;

	public UserInfoRequest(Context context, ShareEntity entity, SnsPair user) {
		super(context, "",
				JsonMapResponse.class, entity, TYPE_ID, Method.GET);
		this.context = context;
		this.user = user;
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		// Unlike the POST requests, this builds no JSON body and does no wrapping. The map passed
		// in is changed in place and returned.
		params.put("sns", user.key.toString());
		
		return params;
	}
	
	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/" + user.value + "/";
	}
}
