package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts to the comment unbinding path for this app key and adds no fields of its own.
 */
public class CommentUnbindRequest extends BaseRequest{

	private static final int requestCode = 15;
	private static final String path = "/comment/unbinding/";

	public CommentUnbindRequest(Context context, ShareEntity user) {
		super(context, "",BaseResponse.class,user, requestCode, Method.POST);
		this.context = context;
	}
	
	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		// The caller's params go in as one JSON string wrapped with the request code, not as
		// separate fields.
		JSONObject json = fillJson(new JSONObject(), params);
		return wrapParams(code, json.toString());
	}

	@Override
	protected String getUrlPath() {
		return path+DialogHelper.getAppKey(context)+ "/";
	}

}
