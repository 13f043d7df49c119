// Stands in for the share SDK's pull-to-refresh list (the SDK's widgets are not in the tree).
package com.umeng.socialize.view.wigets;

/** A list that asks for a refresh when the user pulls down past its top; only its listener is used. */
public class PullToRefreshListView {
	public interface OnRefreshListener {
		void onRefresh();
	}
}
