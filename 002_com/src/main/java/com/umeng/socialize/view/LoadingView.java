/*
 * Builds a full-width horizontal strip, 48dp tall, with a small spinner beside a gray "Loading..."
 * label. The constructor adds nothing. initForActivity reads the activity's display density and
 * adds both children, so it must be called before the view is shown. Each further call would add
 * another spinner and label.
 */
package com.umeng.socialize.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载的loadingView
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		super(context);
	}

	public void initForActivity(Activity activity) {

		// Density comes from the activity's default display. At density 2.0, 48dp gives a 96px
		// height and 4dp gives 8px padding.
		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final int spacing = dpToPx(4, metrics.density);
		final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(48, metrics.density));

		setLayoutParams(layoutParams);
		setOrientation(HORIZONTAL);

		final ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		progressBar.setPadding(spacing, spacing, spacing, spacing);

		final TextView loadingText = new TextView(getContext());
		loadingText.setTextColor(Color.GRAY);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		loadingText.setText("Loading...");
		loadingText.setPadding(spacing, spacing, spacing, spacing);

		final LayoutParams progressLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLayout.gravity = Gravity.CENTER;
		// The spinner, with weight 0, keeps its natural size. The label, with weight 1, takes all
		// the remaining width and keeps its text vertically centered at the left edge.
		progressLayout.weight = 0;
		final LayoutParams textLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		textLayout.weight = 1;
		textLayout.setMargins(0, 0, 0, 0);

		this.setLayoutParams(layoutParams);
		progressBar.setLayoutParams(progressLayout);
		loadingText.setLayoutParams(textLayout);
		loadingText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		addView(progressBar);
		addView(loadingText);
	}

	/**
	 * Converts by multiplying and truncating toward zero: 4dp at 1.5 gives 6, and 3dp at 0.75
	 * gives 2.25, which becomes 2. A zero size skips the multiplication and returns 0.
	 */
	protected int dpToPx(int sizeDp, float density) {
		int size = sizeDp;
		if (sizeDp != 0) {
			size = (int) (sizeDp * density);
		}
		return size;
	}

}
