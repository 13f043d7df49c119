// Stands in for the share SDK's share-board adapter base (the SDK's board widgets are not in the tree).
package com.umeng.socialize.view.wigets;

import android.widget.BaseAdapter;

/** An adapter of share-board cells that the action board can show. */
public abstract class ShareBoardListAdapter extends BaseAdapter implements BoardItem {
}
