/*
 * Opens a screen for a tapped comment and passes the UMComment under the "Comment" extra. A helper
 * flag chooses between the reply screen and the detail screen.
 */
package com.umeng.socialize.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.common.DialogHelper;

class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CommentActivity owner;
     CommentItemClickListener(CommentActivity activity) {
        owner = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // 在这里先减去HeaderViewCount得到真实的position;
        position = position - owner.listView.getHeaderViewsCount();
        // After the headers are subtracted, an index equal to the list size is the footer row, so
        // the tap is ignored; a null list means there is nothing to open.
        if (owner.comments == null || position == owner.comments.size()) {
            // foot view被点击
            return;
        }

        UMComment comment = owner.comments.get(position);
        Intent intent;
        // The same extra is sent to either screen; only the target class changes.
        if (DialogHelper.shouldUseReplyPage()) {
            intent = new Intent(owner, CommentReplyActivity.class);

        } else {
            intent = new Intent(owner, CommentDetailActivity.class);

        }
        intent.putExtra("Comment", comment);
        owner.startActivity(intent);
    }

}
