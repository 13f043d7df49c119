// Stands in for the share SDK's share-board item type (the SDK's board widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.widget.ListAdapter;

/** One block of the action board: an adapter whose views the board lays out in a grid. */
public interface BoardItem extends ListAdapter {
}
