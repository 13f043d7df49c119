// Stands in for the feedback SDK's conversation screen (the SDK's core is not in the tree).
package com.umeng.feedback.ui;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.umeng.feedback.Conversation;
import com.umeng.feedback.core.ConversationHelper;
import com.umeng.feedback.resource.FeedbackResources;
import com.umeng.socialize.common.ResourceHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One conversation's replies, with a box to write another (SendClickListener saves and sends it). */
public class ConversationActivity extends ListActivity {
	static final String TAG = "ConversationActivity";
	/** Runs the reply uploads; made by prepare. */
	static ExecutorService executor;

	EditText inputEditText;
	Conversation conversation;
	ReplyListAdapter adapter;

	public static synchronized void prepare(Context context) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FeedbackResources.getConversationLayout(this));
		conversation = ConversationHelper.reloadConversation(this, getIntent().getStringExtra("feedback_id"));
		ConversationHelper.markRead(this, conversation);
		adapter = new ReplyListAdapter(this, conversation);
		setListAdapter(adapter);
		inputEditText = (EditText) findViewById(ResourceHelper.getResourceId(this, ResourceHelper.ResourceType.ID,
				"umeng_fb_reply_input"));
		findViewById(ResourceHelper.getResourceId(this, ResourceHelper.ResourceType.ID, "umeng_fb_send"))
				.setOnClickListener(new SendClickListener(this));
	}
}
