package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class GetUserProfileRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 3;
    private static final String PATH_PREFIX = "/user/profile/get/";

    public GetUserProfileRequest(Context context, ShareEntity info) {
        super(context, "", UserProfileResponse.class, info, REQUEST_TYPE, Method.GET);
        this.context = context;
    }

    @Override
    protected String getPath() {
        // The path ends with the app key and then SocializeConstants.EMPTY_TEXT_B as the second
        // segment, each followed by a slash, so it holds no value taken from the entity.
        return PATH_PREFIX + DialogHelper.getAppKey(context)
                + "/" + SocializeConstants.EMPTY_TEXT_B + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {

        return params;
    }

}
