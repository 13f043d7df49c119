/*
 * Subclasses ResourceHelper, passing the context and parameter map to the superclass and keeping a
 * reference to the owning CommentActivity.
 */
package com.umeng.socialize.view;

import android.content.Context;

import com.umeng.socialize.common.ResourceHelper;

import java.util.Map;

class SocialRequestTask extends ResourceHelper {

	final CommentActivity parent;

	SocialRequestTask(CommentActivity commentActivity, Context context, Map<String, Object> params) {
		super(context, params);
		parent = commentActivity;
	}

}
