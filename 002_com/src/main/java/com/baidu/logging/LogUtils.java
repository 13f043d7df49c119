/*
 * Sends error messages to Android's Log, or to a java.util.logging Logger at SEVERE when
 * useJavaLogger is set and a logger exists; enabled switches all output off. The throwable variant
 * appends the stack trace text, which is empty for null.
 */
package com.baidu.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogUtils {
    private static Logger logger;
    private static boolean enabled = true;
    private static boolean useJavaLogger = false;

    public static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }

        StringWriter s = new StringWriter();
        t.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    public static void logError(String TAG, String message) {
        if (!enabled) {
            return;
        }

        // While logger is null, output falls back to Log.e even if useJavaLogger is true.
        if (useJavaLogger && logger != null) {
            logger.log(Level.SEVERE, TAG + ": " + message);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void logErrorWithThrowable(String TAG, String message, Throwable throwable) {
        logError(TAG, message + "\n" + stackTraceToString(throwable));
    }
}
