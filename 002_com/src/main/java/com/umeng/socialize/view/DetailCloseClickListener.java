/*
 * Click handler that closes the comment detail activity passed to it by calling its finish().
 */
package com.umeng.socialize.view;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final CommentDetailActivity owner;
     DetailCloseClickListener(CommentDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }

}
