// Stands in for the QQ open SDK's web dialog (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** A dialog over a web page; its handler passes the page's results to the callback. */
public class WebViewDialog extends Dialog {
	static WeakReference<Context> sWeakContext;
	static WeakReference<View> sWeakProcessBar;

	final Handler mHandler;

	WebViewDialog(Context context, DialogCallback2 callback) {
		super(context);
		sWeakContext = new WeakReference<Context>(context);
		mHandler = new WebViewDialogHandler2(callback, Looper.getMainLooper());
	}

	static void showTips(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	static void showProcessDialog(Context context, String message) {
		ProgressDialog.show(context, null, message);
	}
}
