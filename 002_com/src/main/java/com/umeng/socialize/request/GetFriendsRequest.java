/*
 * Builds a GET request for a friends list, with the reply parsed into FriendsResult. Two platform
 * values are used: the platform string becomes a path segment and the SharePlatform target becomes
 * the "to" query parameter.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class GetFriendsRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 14;
    private static final String PATH_PREFIX = "/share/friends/";
    private ShareEntity info;
    private String platform;
    private SharePlatform target;

    public GetFriendsRequest(Context context, ShareEntity info,
                             SharePlatform target, String platform) {
        super(context, "", FriendsResult.class, info, REQUEST_TYPE,
                Method.GET);
        this.context = context;
        this.info = info;
        this.platform = platform;
        this.target = target;
    }

    @Override
    protected String getPath() {
         // With app key "abc" and platform "p1" the path is "/share/friends/abc/p1/".
         return PATH_PREFIX + DialogHelper.getAppKey(context)
                  + "/" + platform + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {
        // target must be non-null; otherwise toString throws while the params are being filled.
        params.put("to", target.toString());
        return params;
    }

}
