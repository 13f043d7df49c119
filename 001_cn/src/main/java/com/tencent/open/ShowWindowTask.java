/*
 * Runnable that rebuilds the guide's content view and window params, then, while the activity is
 * not finishing, attaches the view, refreshes it and expands it.
 */
package com.tencent.open;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/*
 * 显示窗口
 */
class ShowWindowTask implements Runnable {
	final TaskGuide guide;

	ShowWindowTask(TaskGuide guide) {
		this.guide = guide;
	}

	@Override
	public void run() {
		guide.mContentView = guide.createNewContentView(guide.mContext);
		guide.mWinParams = guide.genearteWinParams(guide.mContext);
		guide.retWinParams();
		WindowManager wm = (WindowManager) guide.mContext.getSystemService(Context.WINDOW_SERVICE);
		// mContext must be an Activity, or this cast throws ClassCastException.
		Activity currentActivity = (Activity) guide.mContext;
		if (!currentActivity.isFinishing()) {
			// After the first successful run mAddedWindow stays true, so later runs skip addView.
			if (!guide.mAddedWindow) {
				wm.addView(guide.mContentView, guide.mWinParams);
			}
			guide.mAddedWindow = true;
			guide.updateContentView(2);
			guide.expandWindow();
		}

	}
}
