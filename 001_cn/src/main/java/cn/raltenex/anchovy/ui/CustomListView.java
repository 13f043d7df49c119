/*
 * Changes only onMeasure: the width spec passes through as given and the height spec is replaced.
 */
package cn.raltenex.anchovy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that sits inside a ScrollView: it measures itself tall enough to show all its rows, so
 * the ScrollView does the scrolling.
 */
public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest height the spec can carry, AT_MOST: the list asks for the height of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right to stay
		// below them.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
