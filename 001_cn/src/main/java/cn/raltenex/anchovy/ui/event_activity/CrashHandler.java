/*
 * Process-wide singleton that, once init is called, becomes the default uncaught-exception handler
 * for all threads. It logs, prints the stack trace and kills the process.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	Activity activity = null;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * Keeps the current default handler before replacing it with this instance.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.v("", "----------Exp !!!!!!!!!!!!!!!!");
		ex.printStackTrace();
		// Ending the process here means nothing runs after the stack trace.
		Process.killProcess(Process.myPid());
	}

	private boolean printStack(Throwable e) {
		if (e != null) {
			StackTraceElement[] items = e.getStackTrace();
			String errorMsg = e.getMessage();
			return false;
		}
		return false;
	}
	
}
