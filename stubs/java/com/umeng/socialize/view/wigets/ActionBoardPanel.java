// Stands in for the share SDK's action-board panel (the SDK's board widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;

/** The board's panel: each item's cells in a grid of four columns, on a white ground. */
public class ActionBoardPanel extends LinearLayout {
	private static final int COLUMNS = 4;

	public ActionBoardPanel(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
	}

	public void addItem(BoardItem item) {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(item);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The height the panel's content takes at the given width. */
	public int measureHeight(int width) {
		measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return getMeasuredHeight();
	}
}
