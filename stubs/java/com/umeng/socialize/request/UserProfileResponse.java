// Stands in for the share SDK's user profile answer (the SDK's core is not in the tree).
package com.umeng.socialize.request;

import com.umeng.socialize.bean.Account;
import com.umeng.socialize.bean.UserProfile;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's bound accounts ("accounts": platform, id, name, avatar) and login account ("login"). */
public class UserProfileResponse extends BaseResponse {
	public UserProfile profile;

	public UserProfileResponse(JSONObject json) {
		super(json);
	}

	private static Account account(JSONObject o) {
		Account account = new Account(o.optString("id"), null, o.optString("name"), o.optString("avatar"));
		account.setName(o.optString("platform"));
		return account;
	}

	@Override
	public void parse() {
		profile = new UserProfile();
		profile.accounts = new ArrayList<Account>();
		JSONArray array = json.optJSONArray("accounts");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				profile.accounts.add(account(o));
			}
		}
		JSONObject login = json.optJSONObject("login");
		if (login != null) {
			profile.loginAccount = account(login);
		}
	}
}
