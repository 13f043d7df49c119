// Stands in for the feedback SDK's new-feedback screen (the SDK's core is not in the tree).
package com.umeng.feedback.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.umeng.feedback.resource.FeedbackResources;
import com.umeng.socialize.common.ResourceHelper;

/** The box to write a new feedback; its back button (BackClickListener) goes to the list. */
public class NewFeedbackActivity extends Activity {
	EditText contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FeedbackResources.getSendFeedbackLayout(this));
		contentView = (EditText) findViewById(ResourceHelper.getResourceId(this, ResourceHelper.ResourceType.ID,
				"umeng_fb_content"));
		findViewById(ResourceHelper.getResourceId(this, ResourceHelper.ResourceType.ID, "umeng_fb_back"))
				.setOnClickListener(new BackClickListener(this));
	}
}
