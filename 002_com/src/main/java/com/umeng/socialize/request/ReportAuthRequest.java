/*
 * Builds a POST that reports a user's authorization on a target platform for the entity identified
 * by resultCode. The JSON body holds the user id as "usid", SocializeConstants.EMPTY_TEXT_B as
 * "uid" and the target platform as "to". It is merged through putJsonBody and wrapped by
 * buildParams with the base tag.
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

public class ReportAuthRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 11;
    private static final String PATH_PREFIX = "/share/auth/report/";
    private ShareEntity info;
    private SharePlatform target;
    private String userId;

    public ReportAuthRequest(Context context, ShareEntity info,
                             SharePlatform target, String userId) {
        super(context, "", BaseResponse.class, info, REQUEST_TYPE,
                Method.POST);
        this.context = context;
        this.info = info;
        this.userId = userId;
        this.target = target;
    }


    @Override
    protected String getPath() {
         // With app key "abc" and resultCode "r1" the path is "/share/auth/report/abc/r1/".
         return PATH_PREFIX + DialogHelper.getAppKey(context)
                 + "/" + info.resultCode + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {

        JSONObject json = new JSONObject();
        try {
            // A null userId leaves "usid" out of the body, because JSONObject.put with null
            // removes the mapping.
            json.put("usid", userId);
            json.put("uid", SocializeConstants.EMPTY_TEXT_B);
            // target must be non-null; toString on null would throw NullPointerException, which
            // this catch does not handle.
            json.put("to", target.toString());
        } catch (JSONException e) {
            // A JSONException is only logged, and the partly filled body is still sent.
            e.printStackTrace();
        }
        json = putJsonBody(json, params);
        return buildParams(tag, json.toString());
    }

}
