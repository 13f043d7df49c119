// Stands in for the feedback SDK's string lookups (the SDK's core is not in the tree).
package com.umeng.feedback.resource;

import android.content.Context;

import com.umeng.socialize.common.ResourceHelper;

/** The feedback screens' texts, found by name. */
public class FeedbackStrings {
	private static int string(Context context, String name) {
		return ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.STRING, name);
	}

	public static int getTooLongStringId(Context context) {
		return string(context, "umeng_fb_reply_too_long");
	}

	public static int getSendingStatusStringId(Context context) {
		return string(context, "umeng_fb_reply_sending");
	}

	public static int getFailStatusStringId(Context context) {
		return string(context, "umeng_fb_reply_fail");
	}

	public static int getResendingStatusStringId(Context context) {
		return string(context, "umeng_fb_reply_resending");
	}

	public static int getSendingStringId(Context context) {
		return string(context, "umeng_fb_sending");
	}

	public static int getFailStringId(Context context) {
		return string(context, "umeng_fb_fail");
	}

	public static int getResendingStringId(Context context) {
		return string(context, "umeng_fb_resending");
	}

	public static int getPureFailStringId(Context context) {
		return string(context, "umeng_fb_pure_fail");
	}
}
