/*
 * Filters push broadcasts and passes the message text of each accepted one to a fresh
 * ScriptDownloader.
 */
package cn.raltenex.anchovy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.background.ScriptDownloader;

/**
 * Receives "cn.raltenex.anchovy.PUSH_ACTION": a server plan push, its text ("<prefix>:<taskId>;BOBTEST:<url>")
 * in the extra "message", handed to ScriptDownloader while the push switch (BAIDU_PUSH_ENABLED) is on.
 * The plan needs the engine, so a push before TheApp1's deferred init has loaded it is dropped.
 */
public class PushReceiver extends BroadcastReceiver {
	private static final String ACTION = "cn.raltenex.anchovy.PUSH_ACTION";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null check runs first, so getFuntureEnabled is only called once an engine exists; a
		// wrong action, no engine or the switch being off all end here.
		if (!ACTION.equals(intent.getAction()) || TheApp1.getApricot() == null
				|| !TheApp1.getApricot().getFuntureEnabled("BAIDU_PUSH_ENABLED")) {
			return;
		}
		new ScriptDownloader().handlePush(intent.getStringExtra("message"));
	}
}
