/*
 * Sends a custom account's profile as a POST request. buildParams copies each non-empty account
 * field into a JSON object under its server key, then adds the common parameters and wraps the
 * object. buildPath uses the app key plus a constant segment. The account is held from
 * construction until buildParams reads it.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.request.base.ReportRequest;
import com.umeng.socialize.request.base.ReportResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAccountRequest extends ReportRequest {
	private static final String PATH = "/user/custom_account/";
	private static final int TYPE_ID = 19;
	private Account account;

	public CustomAccountRequest(Context context, ShareEntity entity, Account account) {
		super(context, "", ReportResponse.class, entity, TYPE_ID, Method.POST);
		this.account = account;
	}


	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Each field is written only when non-empty, so a null or empty value leaves its key
			// out of the body instead of sending an empty string.
			String usid = account.getAccountId();
			if (!TextUtils.isEmpty(usid)) {
				jsonObject.put("usid", usid);
			}
			// toString is called only when a gender is present, so a missing gender becomes null
			// and the empty check below skips it.
			String gender = account.getGender() != null ? account.getGender().toString() : null;
			if (!TextUtils.isEmpty(gender)) {
				jsonObject.put("gender", gender);
			}
			String name = account.getNickname();
			if (!TextUtils.isEmpty(name)) {
				jsonObject.put("username", name);
			}
			String birthday = account.getBirthday();
			if (!TextUtils.isEmpty(birthday)) {
				jsonObject.put("birthday", birthday);
			}
			// The value stored here goes out under "profile_url", and the avatar below goes out
			// under "icon".
			String intro = account.getProfileUrl();
			if (!TextUtils.isEmpty(intro)) {
				jsonObject.put("profile_url", intro);
			}
			String icon = account.getAvatar();
			if (!TextUtils.isEmpty(icon)) {
				jsonObject.put("icon", icon);
			}
			String ext = account.getExtend();
			if (!TextUtils.isEmpty(ext)) {
				jsonObject.put("extend", ext);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonObject = addCommonParams(jsonObject, params);
		return wrapParams(TAG, jsonObject.toString());
	}

	@Override
	protected String buildPath() {
		// The segment after the app key is SocializeConstants.EMPTY_TEXT_B, not a user value.
		return PATH + DialogHelper.getAppKey(context) + "/" + SocializeConstants.EMPTY_TEXT_B + "/";
	}
}
