/*
 * Handles paged comment loads. On start it switches the footer to LOADING; on completion it
 * appends the new page to the activity's list, or adopts the page when no list exists yet. Both
 * view updates are posted with runOnUiThread, so views are touched on the UI thread whichever
 * thread calls back.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.List;

class CommentListListener implements BaseComentActivity.FetchDataListener {
    final CommentActivity owner;
     CommentListListener(CommentActivity activity) {
        this.owner = activity;
    }
    @Override
    public void onComplete(List<UMComment> comments) {
        if (owner.comments == null) {
            owner.comments = comments;
        } else {
            // Appends while holding the list's lock; a null page adds nothing but still triggers
            // the refresh below.
            synchronized (owner.comments) {
                if (comments != null) {
                    for (UMComment comment : comments) {
                        owner.comments.add(comment);
                    }
                }
            }
        }
        owner.runOnUiThread(new CommentRefreshRunnable(this));
    }

    @Override
    public void onStart() {
        owner.runOnUiThread(new LoadingStateRunnable(this));
    }
}
