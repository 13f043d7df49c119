/*
 * Click handler that calls the reply activity's submit() each time the view it is bound to is
 * tapped.
 */
package com.umeng.socialize.view;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentReplyActivity owner;
     ReplyClickListener(CommentReplyActivity commentReplyActivity) {
        this.owner = commentReplyActivity;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }

}
