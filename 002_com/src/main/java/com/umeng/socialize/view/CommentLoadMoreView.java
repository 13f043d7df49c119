/*
 * Footer view tied to the comment activity. A load-more request fetches comments for the entity
 * starting from the date of the last shown comment. Scroll-to-top selects the first row after any
 * headers.
 */
package com.umeng.socialize.view;

import android.content.Context;

class CommentLoadMoreView extends LoadMoreView {
    final CommentActivity owner;

     CommentLoadMoreView(CommentActivity commentActivity, Context context) {
        super(context);
        this.owner = commentActivity;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // -1 is passed as the date when no comment list has been loaded yet.
        owner.fetchComments(owner.entityId, owner.comments == null ? -1 : owner.comments.get(owner.comments.size() - 1).date);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        int pos = owner.listView.getHeaderViewsCount();
        owner.listView.setSelection(pos);
    }

}
