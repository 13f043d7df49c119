/*
 * Posted to the UI thread after a page is appended: it redraws the list, then updates the footer
 * and the loading indicator, in that order.
 */
package com.umeng.socialize.view;

class CommentRefreshRunnable implements Runnable {

    final CommentListListener owner;
     CommentRefreshRunnable(CommentListListener listListener) {
        this.owner = listListener;
    }

    @Override
    public void run() {
        owner.owner.refreshAdapter();
        owner.owner.updateLoadMore();
        owner.owner.updateLoadingState();
    }
}
