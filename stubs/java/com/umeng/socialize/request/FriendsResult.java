// Stands in for the share SDK's friend list answer (the SDK's core is not in the tree).
package com.umeng.socialize.request;

import com.umeng.socialize.bean.ChatState;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The friends in the answer's "friends" array (id, name, avatar each). */
public class FriendsResult extends BaseResponse {
	public List<ChatState> friendList;

	public FriendsResult(JSONObject json) {
		super(json);
	}

	@Override
	public void parse() {
		friendList = new ArrayList<ChatState>();
		JSONArray array = json.optJSONArray("friends");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				ChatState friend = new ChatState();
				friend.setCode(o.optString("id"));
				friend.setTitle(o.optString("name"));
				friend.setSource(o.optString("avatar"));
				friendList.add(friend);
			}
		}
	}
}
