/*
 * Static wrappers over android.util.Log that log only while the shared enabled flag is true. Each
 * level has a plain variant and an exception variant, and the error and warn exception variants
 * also log the stack trace.
 */
package com.umeng.common;

import android.util.Log;

public class LogUtils {

	/**
	 * Public and non-final, so any caller can silence every method here at runtime; logging is on
	 * by default.
	 */
	public static boolean enabled = true;
	public static final boolean DEBUG = false;

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void infoException(String tag, String msg, Exception ex) {
		if (enabled) {
			// ex must be non-null. An IOException with message "x" and msg "m" logs
			// "java.io.IOException: x:  [m]", with two spaces.
			Log.i(tag, ex.toString() + ": " + " [" + msg + "]");
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void errorException(String tag, String msg, Exception ex) {
		if (enabled) {
			Log.e(tag, ex.toString() + ": " + " [" + msg + "]");
			// Each frame is a separate log call at the same level, so a deep trace produces many
			// entries.
			for (StackTraceElement element : ex.getStackTrace()) {
				Log.e(tag, "        at\t " + element.toString());
			}
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void debugException(String tag, String msg, Exception ex) {
		if (enabled) {
			Log.d(tag, ex.toString() + ": " + " [" + msg + "]");
		}
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	public static void verboseException(String tag, String msg, Exception ex) {
		if (enabled) {
			Log.v(tag, ex.toString() + ": " + " [" + msg + "]");
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public static void warnException(String tag, String msg, Exception ex) {
		if (enabled) {
			Log.w(tag, ex.toString() + ": " + " [" + msg + "]");
			for (StackTraceElement element : ex.getStackTrace()) {
				Log.w(tag, "        at\t " + element.toString());
			}
		}
	}
}
