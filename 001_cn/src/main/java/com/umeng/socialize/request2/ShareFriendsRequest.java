package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

/**
 * 获取朋友列表接口
 */
public class ShareFriendsRequest extends BaseRequest{

	private static final int requestCode = 14;
	private static final String path = "/share/friends/";
	private ShareEntity user;
	private SharePlatform target;
	private String friendId;

	/**
	 * friendId and target are fixed at construction. target must be non-null, because createParams
	 * calls its toString.
	 */
	public ShareFriendsRequest(Context context, ShareEntity user, SharePlatform target,String friendId) {
		super(context, "", ShareFriendsResponse.class,user, requestCode, Method.GET);
		this.context = context;
		this.user = user;
		this.friendId = friendId;
		this.target = target;
	}
	
	@Override
	protected Map<String, Object> createParams(Map<String, Object> params) {
		// This adds "to" to the caller's own map and returns that map, not a copy.
		params.put("to", target.toString());
		return params;
	}

	@Override
	protected String getUrlPath() {
		// friendId becomes a path segment, and a null friendId is written as the text "null".
		return path+DialogHelper.getAppKey(context) +"/" + friendId + "/";
	}

}
