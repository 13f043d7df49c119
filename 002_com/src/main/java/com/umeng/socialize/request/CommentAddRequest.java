/*
 * Builds a POST request that adds a comment. buildParams packs the comment's text, optional
 * location, extra data and a map of paired keys into a JSON object, then merges the common
 * parameters, wraps the result and attaches the comment's media if it has any. buildPath appends
 * the app key and the user entity's resultCode to the fixed path. The constructor stores the user,
 * comment and pairs that both methods read later.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SnsPair;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.request.base.ReportRequest;
import com.umeng.socialize.request.base.ReportResponse;
import com.umeng.socialize.request.keys.CommentKeys;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAddRequest extends ReportRequest {
	private static final String PATH = "/comment/add/";
	private static final int TYPE_ID = 5;
	private ShareEntity user;
	private UMComment comment;
	private SnsPair[] images;


	public CommentAddRequest(Context context, ShareEntity user, UMComment comment, SnsPair[] pairs) {
		super(context, "", ReportResponse.class, user, TYPE_ID,
				Method.POST);
		this.context = context;
		this.comment = comment;
		this.user = user;
		this.images = pairs;
	}

	@Override
	protected Map<String, Object> buildParams(Map<String, Object> params) {
		JSONObject jsonObject = new JSONObject();
		// Any exception while packing fields is caught and logged, so the request is still built
		// with whatever fields were added before the failure.
		try {
			jsonObject.put(CommentKeys.CONTENT, comment.content);

			if (comment.location != null) {
				jsonObject.put(CommentKeys.LOCATION, comment.location.toString());
			}

			if (!TextUtils.isEmpty(comment.extra)) {
				jsonObject.put(CommentKeys.EXTRA, comment.extra);
			}

			if(images != null && images.length > 0) {
				JSONObject sns = new JSONObject();
				try{
					// Each non-null pair becomes one entry keyed by its key's string form, so two
					// pairs with the same key leave only the later value.
					for (SnsPair snsPair : images) {
						if (snsPair != null) {
							sns.put(snsPair.key.toString(), snsPair.value);

						}
					}
					// An empty JSONObject serializes as "{}", which is two characters, so "sns" is
					// added only when at least one pair was written.
					if (sns.toString().length() > 2) {
						jsonObject.put("sns", sns.toString());
					}
				} catch (JSONException exception2) {

				}

			}

		} catch (Exception e) {
			Log.e(TAG, "数据打包失败 :" + e.toString());
		}
        
		jsonObject = addCommonParams(jsonObject, params);

        Map<String,Object> realParams = wrapParams(TAG, jsonObject.toString());
        // The media goes into the wrapped map after wrapping, not into the JSON body.
        UMediaObject media = comment.getMedia();
		if(media!=null){
			addMedia(media, realParams);
		}
        return realParams;
	}

	@Override
	protected String buildPath() {
		return PATH + DialogHelper.getAppKey(context) + "/" + user.resultCode
				+ "/";
	}

}
