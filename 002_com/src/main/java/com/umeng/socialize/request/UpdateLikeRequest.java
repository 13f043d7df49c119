/*
 * Builds a POST that updates the like state of the entity identified by resultCode. The body holds
 * a single integer "st" parsed from the state's string form, merged through putJsonBody and
 * wrapped by buildParams.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.LikeState;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONObject;

public class UpdateLikeRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 6;
    private static final String PATH_PREFIX = "/like/update/";
    private ShareEntity info;
    private LikeState state;

    public UpdateLikeRequest(Context context, ShareEntity info, LikeState state) {
        super(context, "", BaseResponse.class, info, REQUEST_TYPE, Method.POST);
        this.context = context;
        this.state = state;
        this.info = info;
    }


    @Override
    protected String getPath() {
        return PATH_PREFIX + DialogHelper.getAppKey(context) + "/" + info.resultCode + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        try {
            // The state's toString must be a decimal integer string; for example "1" becomes 1.
            // Any other text, or a null state, throws an exception that the broad catch swallows,
            // and the body is then sent without "st".
            json.put("st", Integer.parseInt(state.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        json = putJsonBody(json, params);
        return buildParams(tag, json.toString());
    }

}
