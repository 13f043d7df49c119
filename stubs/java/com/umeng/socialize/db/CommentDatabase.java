// Stands in for the share SDK's comment cache (the SDK's db layer is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.UMComment;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The comments kept on the device per share entity, as the server's JSON list, in the SDK's store. */
public class CommentDatabase {
	private final Context context;

	public CommentDatabase(Context context) {
		this.context = context;
	}

	/** The cached comments of the entity; null when none are cached or the cache can't be read. */
	public List<UMComment> getComments(String key) {
		String cached = SocializeDbHelper.get(context, "comments_" + key);
		if (cached == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(cached);
			List<UMComment> comments = new ArrayList<UMComment>();
			for (int i = 0; i < array.length(); i++) {
				comments.add(UMComment.fromJson(array.getJSONObject(i)));
			}
			return comments;
		} catch (JSONException e) {
			return null;
		}
	}
}
