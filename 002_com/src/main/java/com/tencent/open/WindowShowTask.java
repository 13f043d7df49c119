/*
 * Shows the guide's floating window. It builds the content view if it is not yet added,
 * regenerates the layout params and adds the view through the WindowManager. It then refreshes
 * both rows and expands the window.
 */
package com.tencent.open;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

class WindowShowTask implements Runnable {

	final TaskGuide guide;

	WindowShowTask(TaskGuide guide) {
		this.guide = guide;
	}

	@Override
	public void run() {
		// The params are rebuilt on every run; the view only while not yet added.
		if (!guide.mAddedWindow) {
			guide.mContentView = guide.createNewContentView(guide.mContext);
		}
		guide.mWinParams = guide.genearteWinParams(guide.mContext);
		guide.retWinParams ();
		WindowManager window = (WindowManager) guide.mContext
				.getSystemService(Context.WINDOW_SERVICE);
		
		
		// The context must be an Activity. If it is finishing, nothing is added and the added flag
		// stays unchanged.
		Activity activity =(Activity) guide.mContext;
		if(activity.isFinishing())
			return;

		if (!guide.mAddedWindow) {
			window.addView(guide.mContentView, guide.mWinParams);
		}

		// Setting the flag after adding makes later runs reuse the existing view instead of adding
		// it again.
		guide.mAddedWindow = true;
		guide.updateContentView(2);

		guide.expandWindow();
	}
}
