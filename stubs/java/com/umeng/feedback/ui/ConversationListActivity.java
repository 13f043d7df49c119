// Stands in for the feedback SDK's conversation list screen (the SDK's core is not in the tree).
package com.umeng.feedback.ui;

import android.app.ListActivity;
import android.os.Bundle;

import com.umeng.feedback.Conversation;
import com.umeng.feedback.resource.FeedbackResources;

import java.util.ArrayList;

/** The user's conversations (ConversationListAdapter). */
public class ConversationListActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FeedbackResources.getConversationsLayout(this));
		setListAdapter(new ConversationListAdapter(this, new ArrayList<Conversation>()));
	}
}
