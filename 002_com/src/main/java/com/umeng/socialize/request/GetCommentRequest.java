/*
 * Builds a GET request for the entity's comments, with the reply parsed by CommentListResponse.
 * The path holds the app key and the entity's resultCode. The query carries "lct" with the given
 * time and "sid" with the entity's extraMessage.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class GetCommentRequest extends BaseRequest {
    private static final int REQUEST_TYPE = 2;

    private static final String PATH_PREFIX = "/comment/get/";
    private ShareEntity info;
    private long lastCommentTime;

    public GetCommentRequest(Context context, ShareEntity info, long lastCommentTime) {
        super(context, "", CommentListResponse.class, info, REQUEST_TYPE,
                Method.GET);
        this.context = context;
        this.info = info;
        this.lastCommentTime = lastCommentTime;
    }


    @Override
    protected String getPath() {
         // With app key "abc" and resultCode "r1" the path is "/comment/get/abc/r1/".
         return PATH_PREFIX + DialogHelper.getAppKey(context)
                 + "/" + info.resultCode + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {
        // The time is sent exactly as the caller passed it, with no check on its range.
        params.put("lct", lastCommentTime);
        params.put("sid", info.extraMessage);
        return params;
    }
}
