// Stands in for the feedback SDK's reply model (the SDK's core is not in the tree).
package com.umeng.feedback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** One message of a conversation, from the user or the developer, with its send state. */
public class Reply {
	public enum Sender {
		UserReply, DevReply
	}

	public enum Status {
		Sending, Fail, Resending, Sent
	}

	public final String replyId;
	public final Sender sender;
	public Status status;
	/** When the reply was written. */
	public final Date detail;
	private final String content;

	public Reply(String replyId, String content, Sender sender, Status status, Date detail) {
		this.replyId = replyId;
		this.content = content;
		this.sender = sender;
		this.status = status;
		this.detail = detail;
	}

	public String getContent() {
		return content;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("reply_id", replyId).put("content", content).put("type", sender.name())
				.put("status", status.name()).put("datetime", detail.getTime());
	}

	static Reply fromJson(JSONObject json) throws JSONException {
		return new Reply(json.getString("reply_id"), json.getString("content"), Sender.valueOf(json.getString("type")),
				Status.valueOf(json.getString("status")), new Date(json.getLong("datetime")));
	}
}
