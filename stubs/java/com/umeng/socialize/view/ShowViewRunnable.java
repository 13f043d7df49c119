// Stands in for the share SDK's show-view step of its resizing layout (the SDK's view code is not in the tree).
package com.umeng.socialize.view;

import android.view.View;

/** Shows the view that HideViewsRunnable hid, once the layout is tall enough again. */
class ShowViewRunnable implements Runnable {
	private final ResizeFrameLayout container;
	private final View view;

	ShowViewRunnable(ResizeFrameLayout container, View view, View otherView) {
		this.container = container;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		container.requestLayout();
	}
}
