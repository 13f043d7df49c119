/*
 * Passes the host's upgrade actions to AutoUpdater, either as direct calls or as Messages sent to
 * its updater. The check started here carries a listener that turns AutoUpdater's check, progress
 * and download-result callbacks into broadcasts whose actions begin with the host's package name.
 */
package cn.raltenex.anchovy.class_.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.raltenex.anchovy.AnchovyManager;

/**
 * The host's upgrade buttons (through ApricotImpl) to AutoUpdater. The check result, the download
 * progress and the download result go back to the host as the broadcasts that its UpgradeManager
 * listens for: "&lt;package&gt;.CpsLite.upgrade.checkversion", ".download.progress" and
 * ".down_package".
 */
public class UpgradeTrigger {

	/**
	 * Asks for an update check (as the user did: not held back by the two-hour limit).
	 */
	public static boolean startConfigUpdate() {
		// Returns startUpgrade's result as it is; the listener stays with AutoUpdater for the
		// download that may follow.
		return AutoUpdater.startUpgrade(new AutoUpdater.UpdateListener() {
			@Override
			public void onResult(int ret) {
				broadcast(".CpsLite.upgrade.checkversion", "result", ret);
			}

			@Override
			public void onProgress(int rate) {
				broadcast(".CpsLite.upgrade.download.progress", "progress", rate);
			}

			@Override
			public void onDownloadResult(int ret) {
				broadcast(".CpsLite.upgrade.down_package", "result", ret);
			}
		}, 0);
	}

	/**
	 * The user cancels the check.
	 */
	public static void onUpgradeRequested() {
		AutoUpdater.cancelUpgrade();
	}

	/**
	 * The user cancels the download.
	 */
	public static void resumeUpgrade() {
		// Only sets the force-stop flag; AutoUpdater decides when the download stops.
		AutoUpdater.setForceStop(true);
	}

	/**
	 * The user declines the new version.
	 */
	public static void notifyUpdateFailed() {
		Message msg = new Message();
		// Sent with no data; only MSG_FINISH tells the updater to finish.
		msg.what = AutoUpdater.MSG_FINISH;
		AutoUpdater.sendMessageToUpdater(msg);
	}

	/**
	 * The user takes the new version: its package is fetched.
	 */
	public static void notifyUpdateDone() {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The updater receives RESULT_STARTED under "ret" in a MSG_DOWNLOAD_RESULT message, and
		// that starts the package fetch.
		bundle.putInt("ret", AutoUpdater.RESULT_STARTED);
		msg.setData(bundle);
		msg.what = AutoUpdater.MSG_DOWNLOAD_RESULT;
		AutoUpdater.sendMessageToUpdater(msg);
	}

	private static void broadcast(String action, String key, int value) {
		// The action is the host's package name followed by the given suffix, and the value goes
		// into the single extra under key.
		Intent intent = new Intent(AnchovyManager.getContext().getPackageName() + action);
		intent.putExtra(key, value);
		AnchovyManager.getContext().sendBroadcast(intent);
	}
}
