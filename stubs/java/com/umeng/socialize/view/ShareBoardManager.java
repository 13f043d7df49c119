// Stands in for the share SDK's share-board manager (the SDK's board code is not in the tree).
package com.umeng.socialize.view;

import android.content.Context;

class ShareBoardManager {
	ShareBoardManager(Context context) {
	}
}
