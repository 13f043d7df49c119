// Stands in for the feedback SDK's view id lookups (the SDK's core is not in the tree).
package com.umeng.feedback.resource;

import android.content.Context;

import com.umeng.socialize.common.ResourceHelper;

/** The ids of the feedback rows' views, found by name. */
public class FeedbackViewIds {
	private static int id(Context context, String name) {
		return ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.ID, name);
	}

	public static int getRootLayoutId(Context context) {
		return id(context, "umeng_fb_reply_root");
	}

	public static int getBubbleLayoutId(Context context) {
		return id(context, "umeng_fb_reply_bubble");
	}

	public static int getReplyContentViewId(Context context) {
		return id(context, "umeng_fb_reply_content");
	}

	public static int getReplyStatusViewId(Context context) {
		return id(context, "umeng_fb_reply_status");
	}

	public static int getDevIndicatorViewId(Context context) {
		return id(context, "umeng_fb_dev_indicator");
	}

	public static int getUserIndicatorViewId(Context context) {
		return id(context, "umeng_fb_user_indicator");
	}

	public static int getDotViewId(Context context) {
		return id(context, "umeng_fb_new_dot");
	}

	public static int getTitleViewId(Context context) {
		return id(context, "umeng_fb_title");
	}

	public static int getSubtitleViewId(Context context) {
		return id(context, "umeng_fb_subtitle");
	}

	public static int getStatusViewId(Context context) {
		return id(context, "umeng_fb_status");
	}
}
