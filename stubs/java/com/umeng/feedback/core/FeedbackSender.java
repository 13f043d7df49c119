// Stands in for the feedback SDK's reply sender (the SDK's core is not in the tree).
package com.umeng.feedback.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Builds the user's reply for a conversation; ReplySendTask posts it to the feedback server. */
public final class FeedbackSender {
	/** The feedback server's base URL (a setting); none, and replies stay unsent. */
	private static volatile String baseUrl;

	private FeedbackSender() {
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static JSONObject sendReply(Context context, String content, String feedbackId) throws JSONException {
		return new JSONObject().put("feedback_id", feedbackId).put("reply_id", UUID.randomUUID().toString())
				.put("content", content).put("type", "user_reply").put("appkey", context.getPackageName())
				.put("datetime", System.currentTimeMillis());
	}
}
