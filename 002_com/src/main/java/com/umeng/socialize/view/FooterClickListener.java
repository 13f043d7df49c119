/*
 * Footer click handler whose action depends on the footer's current state: CLICKTOLOAD loads the
 * next page, TOTOP scrolls back to the top, and any other state, such as LOADING, ignores the
 * click.
 */
package com.umeng.socialize.view;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final LoadMoreView owner;
     FooterClickListener(LoadMoreView loadMoreView) {
        this.owner = loadMoreView;
    }

    @Override
    public void onClick(View view) {
        if (LoadMoreView.LoadState.CLICKTOLOAD == owner.state) {
            owner.loadMore();
        } else if (LoadMoreView.LoadState.TOTOP == owner.state) {
            owner.scrollToTop();
        }
    }

}
