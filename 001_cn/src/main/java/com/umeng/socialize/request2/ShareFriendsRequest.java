package com.umeng.socialize.request2;

import android.content.Context;

import com.umeng.socialize.bean.ShareContentHelper;
import com.umeng.socialize.bean.SharePlatform2;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.request2.base.BaseRequest;

import java.util.Map;

/**
 * 获取朋友列表接口
 */
public class ShareFriendsRequest extends BaseRequest{

	private static final int requestCode = 14;
	private static final String path = "/share/friends/";
	private ShareContentHelper user;
	private SharePlatform2 target;
	private String friendId;

	/**
	 * friendId and target are fixed at construction. target must be non-null, because createParams
	 * calls its toString.
	 */
	public ShareFriendsRequest(Context context, ShareContentHelper user, SharePlatform2 target,String friendId) {
		super(context, "", ShareFriendsResponse.class,user, requestCode, HttpMethod.GET);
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
		return path+SocializeUtils.getAppKey(context) +"/" + friendId + "/";
	}

}
