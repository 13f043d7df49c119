/*
 * Pull-to-refresh callback that forwards each refresh gesture on the list view to the comment
 * activity's refresh().
 */
package com.umeng.socialize.view;

class RefreshListener implements com.umeng.socialize.view.wigets.PullToRefreshListView.OnRefreshListener {
    final CommentActivity owner;

     RefreshListener(CommentActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onRefresh() {
        owner.refresh();
    }

}
