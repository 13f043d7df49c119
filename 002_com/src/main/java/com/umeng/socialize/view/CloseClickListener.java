/*
 * Click handler that closes the comment activity it was built with by calling its finish().
 */
package com.umeng.socialize.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CommentActivity owner;
     CloseClickListener(CommentActivity activity) {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
