/*
 * Sends messages to Android's log at info, error, debug, verbose and warn levels, each gated by
 * the static flag package__4 that every method checks at each call. Each level has a plain form
 * and a form that puts an exception's text before the message.
 */
package com.umeng.continue_;

import android.util.Log;

/**
 * Log wrapper; all output can be switched off by setting the flag package__4 to false.
 */
public class private__2 {
	/**
	 * Mutable and read on every call, so setting it to false stops output from all later calls at
	 * once.
	 */
	public static boolean package__4 = true;
	public static final boolean private__3 = false;

	/**
	 * info level.
	 */
	public static void package__4(String tag, String message) {
		if (package__4 == true) {
			Log.i(tag, message);
		}
	}

	/**
	 * Formats as the exception's toString, two spaces, then the message in brackets, for example
	 * "java.io.IOException: boom:  [save failed]"; a null exception throws NullPointerException,
	 * but only while the flag is true.
	 */
	public static void package__5(String tag, String message,
			Exception exception) {
		if (package__4 == true) {
			Log.i(tag, exception.toString() + ":  [" + message + "]");
		}
	}

	/**
	 * error level.
	 */
	public static void private__3(String tag, String message) {
		if (package__4 == true) {
			Log.e(tag, message);
		}
	}

	public static void private__4(String tag, String message,
			Exception exception) {
		if (package__4 == true) {
			Log.e(tag, exception.toString() + ":  [" + message + "]");
			// Logs each stack frame as its own error line, starting with the innermost frame; an
			// empty trace adds nothing after the header line.
			StackTraceElement[] elements = exception.getStackTrace();
			int size = elements.length;
			for (int i = 0; i < size; i++) {
				Log.e(tag, "        at\t " + elements[i].toString());
			}
		}
	}

	/**
	 * debug level
	 */
	public static void abstract__3(String tag, String message) {
		if (package__4 == true) {
			Log.d(tag, message);
		}
	}

	public static void abstract__4(String tag, String message,
			Exception exception) {
		if (package__4 == true) {
			Log.d(tag, exception.toString() + ":  [" + message + "]");
		}
	}

	/**
	 * verbose level
	 */
	public static void continue__3(String tag, String message) {
		if (package__4 == true) {
			Log.v(tag, message);
		}
	}

	public static void continue__4(String tag, String message,
			Exception exception) {
		if (package__4 == true) {
			Log.v(tag, exception.toString() + ":  [" + message + "]");
		}
	}

	/**
	 * warn level.
	 */
	public static void strictfp__3(String tag, String message) {
		if (package__4 == true) {
			Log.w(tag, message);
		}
	}

	public static void strictfp__4(String tag, String message,
			Exception exception) {
		if (package__4 == true) {
			Log.w(tag, exception.toString() + ":  [" + message + "]");
			// Same frame-per-line output as the error form, but at warn level.
			StackTraceElement[] elements = exception.getStackTrace();
			int size = elements.length;
			for (int i = 0; i < size; i++) {
				Log.w(tag, "        at\t " + elements[i].toString());
			}
		}
	}
}
