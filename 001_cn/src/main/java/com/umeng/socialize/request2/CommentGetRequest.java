package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class CommentGetRequest extends BaseRequest{

	private static final int requestCode = 2;
	private static final String path = "/comment/get/";
	private ShareEntity user;
	private long lastCommentTime;

	public CommentGetRequest(Context context,ShareEntity user,long lastCommentTime) {
		super(context, "",CommentGetResponse.class,user, requestCode, Method.GET);
		this.context = context;
		this.user = user;
		this.lastCommentTime = lastCommentTime;
	}

	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		// Both values are added to the caller's map. lct is the long passed in, which bounds which
		// comments are fetched.
		params.put("lct", lastCommentTime);
		params.put("sid",  user.shareId);
		return params;
	}

	@Override
	protected String getUrlPath() {
		// The entity comes from the path, while the share id comes from the query as sid.
		return path+DialogHelper.getAppKey(context)+"/"+user.entityId+"/";
	}
}
