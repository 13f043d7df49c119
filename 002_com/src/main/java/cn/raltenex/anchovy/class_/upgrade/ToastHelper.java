/*
 * Shows a toast from any thread by posting it to the main looper, using AnchovyManager's context;
 * the text and duration go to Toast.makeText unchanged.
 */
package cn.raltenex.anchovy.class_.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.raltenex.anchovy.AnchovyManager;

/**
 * Shows a toast from any thread (posted to the main thread).
 */
public class ToastHelper {

	public static void showToast(final String text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AnchovyManager.getContext(), text, duration).show();
			}
		});
	}
}
