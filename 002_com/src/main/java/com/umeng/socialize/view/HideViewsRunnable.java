/*
 * Hides a loading view and a content view inside a ResizeFrameLayout, then asks that container to
 * lay itself out again so the space they held is released.
 */
package com.umeng.socialize.view;

import android.view.View;

/**
 * 隐藏特定的view
 */
class HideViewsRunnable implements Runnable {

	HideViewsRunnable(ResizeFrameLayout resizeFrameLayout, View loadingView, View contentView) {
		container = resizeFrameLayout;
		firstView = loadingView;
		secondView = contentView;
	}

	final ResizeFrameLayout container;

	private final View firstView;

	private final View secondView;
	@Override
	public void run() {
		firstView.setVisibility(View.GONE);
		// Only a currently visible second view is set to GONE; one already INVISIBLE or GONE is
		// left as it is.
		if (secondView.getVisibility() == View.VISIBLE) {
			secondView.setVisibility(View.GONE);
		}
		container.requestLayout();
	}

}
