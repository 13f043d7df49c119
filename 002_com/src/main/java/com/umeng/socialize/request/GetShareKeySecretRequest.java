/*
 * Builds a GET request with no extra parameters, whose reply is parsed into AppInfo; the path
 * holds only the app key.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.BaseRequest;

import java.util.Map;

public class GetShareKeySecretRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 20;
    private static final String PATH_PREFIX = "/share/keysecret/";

    public GetShareKeySecretRequest(Context context, ShareEntity info) {
        // The entity goes only to the base constructor; this class keeps no fields of its own.
        super(context, "", AppInfo.class, info, REQUEST_TYPE, Method.GET);
        this.context = context;
    }

    @Override
    protected String getPath() {
        return PATH_PREFIX + DialogHelper.getAppKey(context) + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {

        // Params are returned as received.
        return params;
    }

}
