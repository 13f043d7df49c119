// Stands in for the share SDK's comment reply screen (the SDK's comment UI is not in the tree).
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;

/** A reply to one comment (the "Comment" extra), posted as a comment of the same entity ("keyword" extra). */
public class CommentReplyActivity extends Activity {
	private EditText input;
	private UMComment replyTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replyTo = getIntent().getParcelableExtra("Comment");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		root.addView(input);
		Button send = new Button(this);
		send.setOnClickListener(new ReplyClickListener(this));
		root.addView(send);
		setContentView(root);
	}

	/** Posts the reply, naming the comment's author, and closes. */
	void submit() {
		UMComment comment = new UMComment();
		comment.content = (replyTo == null ? "" : "@" + replyTo.userName + " ") + input.getText();
		ServiceFactory.getSocialService(getIntent().getStringExtra("keyword"), RequestType.SOCIAL)
				.postComment(this, comment, null);
		finish();
	}
}
