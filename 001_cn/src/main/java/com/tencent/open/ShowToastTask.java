/*
 * Runnable that shows a long toast on the guide's context, with a fixed failure prefix before the
 * message.
 */
package com.tencent.open;

import android.widget.Toast;

/*
 * 显示Toast
 */
class ShowToastTask implements Runnable {
	final TaskGuide guide;
	final String message;

	ShowToastTask(TaskGuide guide, String message) {
		this.guide = guide;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(guide.mContext, "失败：" + message, Toast.LENGTH_LONG).show();

	}
}
