/*
 * Couples the update download to the alarm. A finished download only raises newSoftwarePending,
 * and on each alarm tick the engine is reloaded while the flag is set, then memory is checked.
 */
package cn.raltenex.anchovy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raltenex.anchovy.apricot.TheApp1;

/**
 * Receives "cn.raltenex.anchovy.ANCHOVY_ACTION" for this package: the 15 s alarm that TheApp1 sets
 * (actionSub START_ALRAM_TIMING) and AutoUpdater's "upgrade package ready" (actionSub DownFinished,
 * result 0). A ready package is pending until the next alarm tick loads it (TheApp1.reloadApricot).
 */
public class Receiver extends BroadcastReceiver {
	private static final String ACTION = "cn.raltenex.anchovy.ANCHOVY_ACTION";
	private static final String START_ALARM_TIMING = "cn.raltenex.anchovy.START_ALRAM_TIMING";
	private static final String DOWN_FINISHED = "cn.raltenex.anchovy.AutoUpdater.DownFinished";

	/**
	 * Shared across broadcasts; this class only ever sets it, so every alarm tick reloads while it
	 * stays true.
	 */
	public static boolean newSoftwarePending = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that name another package in packageName, or that arrive before TheApp1
		// exists, are dropped.
		if (!ACTION.equals(intent.getAction())
				|| !context.getPackageName().equals(intent.getStringExtra("packageName"))
				|| TheApp1.getInstance() == null) {
			return;
		}
		String actionSub = intent.getStringExtra("actionSub");
		if (START_ALARM_TIMING.equals(actionSub)) {
			if (newSoftwarePending) {
				TheApp1.getInstance().reloadApricot();
			}
			TheApp1.killIfLowMemoryInBackground();
		} else if (DOWN_FINISHED.equals(actionSub) && intent.getIntExtra("result", -1) == 0) {
			newSoftwarePending = true;
		}
	}
}
