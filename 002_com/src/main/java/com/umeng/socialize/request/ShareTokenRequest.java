/*
 * Posts a platform token to the share token path. The SnsPairExt's value, key, second key and
 * second value become usid, to, access_token and openid, and the common parameters and wrapping
 * follow. The path holds only the app key.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPairExt;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.request.base.ReportRequest;
import com.umeng.socialize.request.base.ReportResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTokenRequest extends ReportRequest{
	
	private static final String PATH = "/share/token/";
	private static final int TYPE_ID = 21;
	
	private SnsPairExt token;
	public ShareTokenRequest(Context context, ShareEntity entity,SnsPairExt shareToken) {
		super(context, "", ReportResponse.class, entity, TYPE_ID, Method.POST);
		this.token = shareToken;
	}



	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		JSONObject jsonObject = new JSONObject();
		// The first three fields are always put. org.json's put removes the key when the value is
		// null, so a null part is simply left out.
		try {
			jsonObject.put("usid", token.value);
			jsonObject.put("to", token.key);
			jsonObject.put("access_token", token.getSecondKey());
			// Because of the empty check, a token without a second value sends no "openid" key at
			// all instead of an empty one.
			if(!TextUtils.isEmpty(token.getSecondValue())){
				// openid 可以没有
				jsonObject.put("openid", token.getSecondValue());	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonObject = addCommonParams(jsonObject, params);
		return wrapParams(TAG, jsonObject.toString());
	}

	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/";
	}

}
