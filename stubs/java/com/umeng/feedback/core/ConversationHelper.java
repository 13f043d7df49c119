// Stands in for the feedback SDK's conversation store (the SDK's core is not in the tree).
package com.umeng.feedback.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.feedback.Conversation;
import com.umeng.feedback.Reply;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** Keeps each conversation as JSON in the app's preferences, with the time it was last read. */
public final class ConversationHelper {
	private static final String PREFS = "umeng_feedback";
	private static final String TAG = "ConversationHelper";

	private ConversationHelper() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The stored conversation, or a new empty one under that id. */
	public static Conversation reloadConversation(Context context, String feedbackId) {
		String json = prefs(context).getString("conv_" + feedbackId, null);
		if (json != null) {
			try {
				return Conversation.fromJson(new JSONObject(json));
			} catch (JSONException e) {
				Log.w(TAG, "stored conversation " + feedbackId + " unreadable", e);
			}
		}
		return new Conversation(feedbackId, new Conversation.Contact(""));
	}

	private static void save(Context context, Conversation conversation) throws JSONException {
		prefs(context).edit().putString("conv_" + conversation.feedbackId, conversation.toJson().toString()).commit();
	}

	/** Adds the user's reply (as FeedbackSender built it) to its conversation, as being sent. */
	public static void saveReplyResult(Context context, JSONObject reply) {
		if (reply == null) {
			return;
		}
		try {
			Conversation conversation = reloadConversation(context, reply.getString("feedback_id"));
			conversation.addReply(new Reply(reply.getString("reply_id"), reply.getString("content"),
					Reply.Sender.UserReply, Reply.Status.Sending, new Date(reply.getLong("datetime"))));
			save(context, conversation);
		} catch (JSONException e) {
			Log.w(TAG, "reply not saved", e);
		}
	}

	/** Marks the reply as failed to send; nothing when there is no reply. */
	public static void markSendFailed(Context context, JSONObject reply) {
		setStatus(context, reply, Reply.Status.Fail);
	}

	public static void setStatus(Context context, JSONObject reply, Reply.Status status) {
		if (reply == null) {
			return;
		}
		try {
			Conversation conversation = reloadConversation(context, reply.getString("feedback_id"));
			for (Reply r : conversation.replies) {
				if (r.replyId.equals(reply.getString("reply_id"))) {
					r.status = status;
				}
			}
			save(context, conversation);
		} catch (JSONException e) {
			Log.w(TAG, "reply status not saved", e);
		}
	}

	/** Whether the developer replied after the user last opened the conversation. */
	public static boolean hasUnreadReply(Context context, Conversation conversation) {
		long read = prefs(context).getLong("read_" + conversation.feedbackId, 0);
		for (Reply reply : conversation.replies) {
			if (reply.sender == Reply.Sender.DevReply && reply.detail.getTime() > read) {
				return true;
			}
		}
		return false;
	}

	public static void markRead(Context context, Conversation conversation) {
		prefs(context).edit().putLong("read_" + conversation.feedbackId, System.currentTimeMillis()).commit();
	}
}
