/*
 * Turns four fixed names that start with umeng_fb_ into int values. Each method passes its name to
 * abstract__3 on the object that continue_.package__5 returns for the caller's Context.
 */
package com.umeng.feedback.resource;

import android.content.Context;
import com.umeng.private_.continue_;

public class FeedbackDrawables {

	/**
	 * Each call asks continue_.package__5 for the lookup object again; this class keeps no copy
	 * between calls.
	 */
	public static int getUserBubbleDrawable(Context context) {
		return continue_.package__5(context).abstract__3("umeng_fb_user_bubble");
	}

	public static int getStatusbarIconDrawable(Context context) {
		return continue_.package__5(context).abstract__3("umeng_fb_statusbar_icon");
	}

	public static int getPointNewDrawable(Context context) {
		return continue_.package__5(context).abstract__3("umeng_fb_point_new");
	}

	public static int getDevBubbleDrawable(Context context) {
		return continue_.package__5(context).abstract__3("umeng_fb_dev_bubble");
	}

}
