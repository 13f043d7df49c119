/*
 * Runnable that shows the guide's failure message as a long toast on the guide's context, with a
 * fixed failure prefix.
 */
package com.tencent.open;

import android.widget.Toast;

class FailToastTask implements Runnable {
	final TaskGuide guide;
	final String message;

	FailToastTask(TaskGuide guide, String msg) {
		this.guide = guide;
		this.message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(guide.mContext, "失败：" + message, Toast.LENGTH_LONG)
				.show();
	}
}
