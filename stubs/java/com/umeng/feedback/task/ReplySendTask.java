// Stands in for the feedback SDK's reply upload (the SDK's core is not in the tree).
package com.umeng.feedback.task;

import android.content.Context;
import android.util.Log;

import com.umeng.feedback.Reply;
import com.umeng.feedback.core.ConversationHelper;
import com.umeng.feedback.core.FeedbackSender;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a saved reply to the feedback server (FeedbackSender's base URL) and records whether it went. */
public class ReplySendTask implements Runnable {
	private final JSONObject reply;
	private final Context context;

	public ReplySendTask(JSONObject reply, Context context) {
		this.reply = reply;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		if (reply == null) {
			return;
		}
		Reply.Status status = Reply.Status.Fail;
		String base = FeedbackSender.getBaseUrl();
		if (base != null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(base + "/feedback/reply/").openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(reply.toString().getBytes("UTF-8"));
				out.close();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					status = Reply.Status.Sent;
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.w("ReplySendTask", "reply not sent", e);
			}
		}
		ConversationHelper.setStatus(context, reply, status);
	}
}
