/*
 * Runs when a QQ request times out: it flags the handler as timed out, shows a short toast, and
 * then posts message 123 to the handler's Handler.
 */
package com.umeng.socialize.controller;

import android.os.Message;
import android.widget.Toast;

class TimeoutTask implements Runnable {

	final QQSsoHandler2 controller;

	TimeoutTask(QQSsoHandler2 controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.timedOut = true;
		Toast.makeText(QQSsoHandler2.context, "网络超时, 请重试...", Toast.LENGTH_SHORT).show();
		Message msg = Message.obtain(this.controller.handler);
		msg.what = 123;
		controller.handler.sendMessage(msg);
	}
}
