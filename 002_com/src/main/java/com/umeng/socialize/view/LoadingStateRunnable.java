/*
 * Posted to the UI thread when a page load starts; it switches the activity's footer to LOADING,
 * so footer clicks are ignored, and does nothing when there is no footer.
 */
package com.umeng.socialize.view;

class LoadingStateRunnable implements Runnable {

    final CommentListListener owner;

     LoadingStateRunnable(CommentListListener listListener) {
        this.owner = listListener;
    }

    @Override
    public void run() {
        if (owner.owner.loadMoreView != null) {
            owner.owner.loadMoreView.setState(LoadMoreView.LoadState.LOADING);
        }
    }

}
