// Stands in for the share SDK's friend cache (the SDK's db layer is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.socialize.bean.ChatState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends of the device's signed-in user, kept as JSON in the app's preferences, one entry
 * per title; a friend picked again gets a new time, the recent list is the newest first.
 */
public class FriendStore {
	private final SharedPreferences prefs;

	public FriendStore(Context context) {
		prefs = context.getSharedPreferences("umeng_socialize_friends", Context.MODE_PRIVATE);
	}

	private Map<String, ChatState> read() {
		Map<String, ChatState> friends = new LinkedHashMap<String, ChatState>();
		try {
			JSONArray list = new JSONArray(prefs.getString("friends", "[]"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				ChatState state = new ChatState();
				state.setCode(o.optString("code"));
				state.setTitle(o.optString("title"));
				state.setValue(o.optString("value"));
				state.setSource(o.optString("source"));
				state.setTag(o.optString("tag"));
				state.setTimestamp(o.optLong("time"));
				state.setEnabled(o.optBoolean("enabled", true));
				friends.put(state.getTitle(), state);
			}
		} catch (JSONException e) {
			Log.w("FriendStore", "friend cache unreadable", e);
		}
		return friends;
	}

	private void write(Map<String, ChatState> friends) {
		JSONArray list = new JSONArray();
		try {
			for (ChatState s : friends.values()) {
				list.put(new JSONObject().put("code", s.getCode()).put("title", s.getTitle()).put("value", s.getValue())
						.put("source", s.getSource()).put("tag", s.getTag()).put("time", s.getTimestamp())
						.put("enabled", s.isEnabled()));
			}
		} catch (JSONException e) {
			Log.w("FriendStore", "friend not written", e);
		}
		prefs.edit().putString("friends", list.toString()).commit();
	}

	/** Keeps a friend the user picked, as the most recent one. */
	public void saveFriend(ChatState state) {
		Map<String, ChatState> friends = read();
		state.setTimestamp(System.currentTimeMillis());
		friends.put(state.getTitle(), state);
		write(friends);
	}

	/** Keeps the fetched friends, with the times they were picked at. */
	public void saveFriends(List<ChatState> states) {
		Map<String, ChatState> friends = read();
		for (ChatState state : states) {
			ChatState old = friends.get(state.getTitle());
			if (old != null && state.getTimestamp() == 0) {
				state.setTimestamp(old.getTimestamp());
			}
			friends.put(state.getTitle(), state);
		}
		write(friends);
	}

	public List<ChatState> loadFriends(String user) {
		return new ArrayList<ChatState>(read().values());
	}

	/** Up to limit friends picked before, newest first. */
	public List<ChatState> loadRecentFriends(String user, int limit) {
		List<ChatState> recent = new ArrayList<ChatState>();
		for (ChatState state : read().values()) {
			if (state.getTimestamp() > 0) {
				recent.add(state);
			}
		}
		Collections.sort(recent, new Comparator<ChatState>() {
			@Override
			public int compare(ChatState a, ChatState b) {
				return Long.compare(b.getTimestamp(), a.getTimestamp());
			}
		});
		return recent.size() > limit ? recent.subList(0, limit) : recent;
	}
}
