/*
 * Builds a GET request for bar data, whose reply is parsed as StatsResponse. The path carries only
 * the app key. fillParams adds values to the query params taken from the entity and the bar type.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.core.CoreConfig;
import com.umeng.core.stats.StatsManager;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.RequestParamKeys;

import java.util.Map;

public class GetBarRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 1;
    private static final String PATH_PREFIX = "/bar/get/";
    private ShareEntity info;
    private int barType = 0;

    public GetBarRequest(Context context, ShareEntity info, int barType) {
        super(context, "", StatsResponse.class, info, REQUEST_TYPE,
                Method.GET);
        this.context = context;
        this.info = info;
        this.barType = barType;

        // Runs StatsManager.update with the core config each time a request is constructed, before
        // it is sent.
        StatsManager.update(CoreConfig.getInstance(this.context));
    }


    @Override
    protected String getPath() {
         return PATH_PREFIX + DialogHelper.getAppKey(context) + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {
        // "dc" and the bar type are always added; the target URL and text content are added only
        // when non-empty.
        params.put("dc", info.platformKeyword);
        params.put(RequestParamKeys.BAR_TYPE, barType);
        if (!TextUtils.isEmpty(info.getTargetUrl())) {
            params.put(RequestParamKeys.TARGET_URL, info.getTargetUrl());
        }
        if (!TextUtils.isEmpty(info.textContent)) {
            params.put(RequestParamKeys.TEXT_CONTENT, info.textContent);
        }
        return params;
    }

}
