package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.LikeStatus;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONObject;

public class LikeUpdateRequest extends BaseRequest{

	private static final int requestCode = 6;
	private static final String path = "/like/update/";
	private LikeStatus status;
	private ShareEntity user;

	public LikeUpdateRequest(Context context, ShareEntity user, LikeStatus status) {
		super(context, "",BaseResponse.class,user, requestCode, Method.POST);
		this.context = context;
		this.status = status;
		this.user = user;
	}

	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		JSONObject json = new JSONObject();
		try{
			// status text must parse as an integer; "1" gives st 1. Any failure, including a null
			// status, is caught and the body goes without st.
			json.put("st", Integer.parseInt(status.toString()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return wrapParams(code, fillJson(json, params).toString());
	}

	@Override
	protected String getUrlPath() {
		// user.entityId selects which entity is liked, e.g. "/like/update/k1/e5/".
		return path+DialogHelper.getAppKey(context)+"/"+user.entityId+"/";
	}

}
