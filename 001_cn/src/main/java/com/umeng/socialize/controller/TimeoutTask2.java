/*
 * Runnable for a timeout: it sets timedOut on QQSsoHandler2, shows a retry toast, and posts
 * message 123 to the handler's own Handler.
 */
package com.umeng.socialize.controller;

import android.os.Message;
import android.widget.Toast;

class TimeoutTask2 implements Runnable {

	final QQSsoHandler2 handler;
	
	TimeoutTask2(QQSsoHandler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.timedOut = true;
		Toast.makeText(QQSsoHandler2.context, "网络超时, 请重试...",Toast.LENGTH_SHORT).show();
		Message msg = Message.obtain(handler.handler);
		msg.what = 123;
		handler.handler.sendMessage(msg);			
	}
	
}
