/*
 * Builds a POST that asks the server to delete the authorization for one platform. The path holds
 * only the app key. The JSON body carries "uid" set to SocializeConstants.EMPTY_TEXT_B and "via"
 * set to the platform's string form, and goes through putJsonBody and buildParams with the base
 * tag.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAuthRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 15;
    private static final String PATH_PREFIX = "/share/auth_delete/";
    private SharePlatform platform;

    public DeleteAuthRequest(Context context, ShareEntity info,
                             SharePlatform platform) {
        super(context, "", BaseResponse.class, info, REQUEST_TYPE,
                Method.POST);
        this.context = context;
        this.platform = platform;
    }


    @Override
    protected String getPath() {
         // With app key "abc" the path is "/share/auth_delete/abc/".
         return PATH_PREFIX + DialogHelper.getAppKey(context) + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {

        JSONObject json = new JSONObject();
        try {
            json.put("uid", SocializeConstants.EMPTY_TEXT_B);
            // platform must be non-null; its toString call would otherwise throw, and that
            // exception is not caught here.
            json.put("via", platform.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = putJsonBody(json, params);
        return buildParams(tag, json.toString());
    }

}
