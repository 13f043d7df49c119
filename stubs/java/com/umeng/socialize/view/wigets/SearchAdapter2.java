// Stands in for the share SDK's filterable list adapter (the SDK's widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.widget.BaseAdapter;

/** A list adapter that a SearchBox filters; ascii says whether the text has only ASCII letters. */
public abstract class SearchAdapter2 extends BaseAdapter {
	public abstract void filter(String text, boolean ascii);
}
