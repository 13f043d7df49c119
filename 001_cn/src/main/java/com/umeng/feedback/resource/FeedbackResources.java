/*
 * Turns six fixed names that start with umeng_fb_ into int values. Each method passes its name to
 * continue__3 on the object that continue_.package__5 returns for the given Context, and hands
 * back the result unchanged.
 */
package com.umeng.feedback.resource;

import android.content.Context;
import com.umeng.private_.continue_;

public class FeedbackResources {

	public static int getConversationsLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_conversations");
	}

	public static int getConversationLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_conversation");
	}

	public static int getSendFeedbackLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_send_feedback");
	}

	public static int getConversationsItemLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_conversations_item");
	}

	/**
	 * This name is singular, umeng_fb_conversation_item. The plural umeng_fb_conversations_item
	 * belongs to getConversationsItemLayout.
	 */
	public static int getConversationItemLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_conversation_item");
	}

	public static int getNewReplyAlertDialogLayout(Context context) {
		return continue_.package__5(context).continue__3("umeng_fb_new_reply_alert_dialog");
	}

}
