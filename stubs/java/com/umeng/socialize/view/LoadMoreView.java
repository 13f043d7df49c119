// Stands in for the share SDK's list footer (the SDK's comment UI is not in the tree).
package com.umeng.socialize.view;

import android.content.Context;
import android.widget.TextView;

/** A list footer: a tap loads more rows, or scrolls back up once everything is shown. */
public class LoadMoreView extends TextView {
	public enum LoadState {
		CLICKTOLOAD, LOADING, TOTOP
	}

	LoadState state = LoadState.CLICKTOLOAD;

	public LoadMoreView(Context context) {
		super(context);
		setOnClickListener(new FooterClickListener(this));
	}

	public void setState(LoadState state) {
		this.state = state;
		setText(state.name());
	}

	public void loadMore() {
		setState(LoadState.LOADING);
	}

	public void scrollToTop() {
		setState(LoadState.CLICKTOLOAD);
	}
}
