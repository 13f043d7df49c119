// Stands in for the share SDK's comment detail screen (the SDK's comment UI is not in the tree).
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.UMComment;

/** One comment (the "Comment" extra): its author and text, and a close button. */
public class CommentDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMComment comment = getIntent().getParcelableExtra("Comment");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(this);
		close.setOnClickListener(new DetailCloseClickListener(this));
		root.addView(close);
		TextView text = new TextView(this);
		text.setText(comment == null ? "" : comment.userName + ": " + comment.content);
		root.addView(text);
		setContentView(root);
	}
}
