// Stands in for the feedback SDK's conversation model (the SDK's core is not in the tree).
package com.umeng.feedback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A feedback thread: its replies in order, its send state and the user's contact. */
public class Conversation implements Comparable<Conversation> {
	public enum Status {
		Normal, PureSending, PureFail
	}

	/** Who wrote the feedback. */
	public static class Contact {
		private final String name;

		public Contact(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public final String feedbackId;
	public Status status = Status.Normal;
	public final List<Reply> replies = new ArrayList<Reply>();
	public Reply lastReply;
	public Contact contact;

	public Conversation(String feedbackId, Contact contact) {
		this.feedbackId = feedbackId;
		this.contact = contact;
	}

	public Reply getReply(int index) {
		return replies.get(index);
	}

	public void addReply(Reply reply) {
		replies.add(reply);
		lastReply = reply;
	}

	/** Newest conversation (by its last reply) first. */
	@Override
	public int compareTo(Conversation other) {
		long mine = lastReply == null ? 0 : lastReply.detail.getTime();
		long theirs = other.lastReply == null ? 0 : other.lastReply.detail.getTime();
		return mine < theirs ? 1 : mine > theirs ? -1 : 0;
	}

	public JSONObject toJson() throws JSONException {
		JSONArray list = new JSONArray();
		for (Reply reply : replies) {
			list.put(reply.toJson());
		}
		return new JSONObject().put("feedback_id", feedbackId).put("status", status.name())
				.put("contact", contact == null ? "" : contact.getName()).put("replies", list);
	}

	public static Conversation fromJson(JSONObject json) throws JSONException {
		Conversation conversation = new Conversation(json.getString("feedback_id"), new Contact(json.optString("contact")));
		conversation.status = Status.valueOf(json.getString("status"));
		JSONArray list = json.getJSONArray("replies");
		for (int i = 0; i < list.length(); i++) {
			conversation.addReply(Reply.fromJson(list.getJSONObject(i)));
		}
		return conversation;
	}
}
