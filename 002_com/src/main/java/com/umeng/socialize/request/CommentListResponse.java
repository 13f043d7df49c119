/*
 * Turns a server reply into a list of comments. parse reads the "cms" array from the base json and
 * converts each element with UMComment.fromJson, keeping only the non-null results.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListResponse extends BaseResponse {


    public List<UMComment> comments;

    public CommentListResponse(JSONObject object) {
        super(object);
    }


    @Override
    public void parse() {
        // With no json, comments stays null instead of becoming an empty list.
        if (json == null) {
            Log.e(TAG, "data json is null....");
            return;
        }

        try {
            // The list is created before the array is read, so a missing "cms" key, which throws
            // JSONException, leaves it empty.
            comments = new ArrayList<UMComment>();
            JSONArray array = json.getJSONArray("cms");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = (JSONObject) array.get(i);
                UMComment c = UMComment.fromJson(o);
                if (c != null) {
                    comments.add(c);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Parse json error[ " + json.toString() + " ]", e);
        }

    }
}
