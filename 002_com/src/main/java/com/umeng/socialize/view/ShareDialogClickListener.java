/*
 * On each click it builds a new share board from the activity's current share content, stores it
 * on the activity, and shows it.
 */
package com.umeng.socialize.view;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
    final CommentActivity owner;
     ShareDialogClickListener(CommentActivity activity) {
         this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.shareBoard = new ShareBoard(owner, owner.shareContent);
        owner.shareBoard.show();
    }

}
