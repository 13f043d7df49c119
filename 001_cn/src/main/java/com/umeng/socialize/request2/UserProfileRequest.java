package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.SocializeIdentity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class UserProfileRequest extends BaseRequest{
	private static final String path = "/user/profile/get/";

	private static final int requestCode = 3;

	/**
	 * GET request; the caller's params pass through unchanged.
	 */
	public UserProfileRequest(Context context, ShareEntity user) {
		super(context, "", UserProfileResponse.class, user,requestCode, Method.GET);
		this.context = context;
	}

	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		return params;
	}

	@Override
	protected String getUrlPath() {
		// The app key and the current SocializeIdentity.uid go in the path, e.g. key "k1" and uid
		// "u9" give "/user/profile/get/k1/u9/".
		return path +DialogHelper.getAppKey(context)+ "/"+SocializeIdentity.uid+"/";
	}
}
