/*
 * Handles a fresh comment load by replacing the activity's whole comment list, clearing its
 * selection to -1 and its loading flag, then redrawing the list and the loading indicator. It does
 * not append pages and does not switch threads.
 */
package com.umeng.socialize.view;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.view.abs.BaseComentActivity;

import java.util.List;

class CommentFetchListener implements BaseComentActivity.FetchDataListener {

    final CommentActivity owner;
     CommentFetchListener(CommentActivity activity) {
         this.owner = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(List<UMComment> comments) {
        owner.loading = false;
        owner.selectedPosition = -1;
        owner.comments = comments;
        owner.refreshAdapter();
        owner.updateLoadingState();
    }

}
