/*
 * Static logging hook that the scan thread calls with progress messages.
 */
package cn.raltenex.anchovy.apps;

public class LogUtil {
	private static String TAG = "LogToos";
	private static final boolean DEBUG = false;

	/**
	 * @param msg
	 *            日志
	 */
	public static void log(String msg) {
	}
}
