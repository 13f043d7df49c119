// Stands in for the share SDK's share-board manager (the SDK's board code is not in the tree).
package com.umeng.socialize.view;

import android.content.Context;

/** Keeps the context that the latest share board was opened in. */
class ShareBoardManager {
	final Context context;

	ShareBoardManager(Context context) {
		this.context = context;
	}
}
