/*
 * Dismisses the shared IntentHelper progress dialog on this handler's looper when a message with
 * code 0 arrives; other codes do nothing.
 */
package com.umeng.socialize.controller.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class AuthDialogHandler extends Handler {
	AuthDialogHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Log.d(IntentHelper.TAG,
					"### when auth, close the loading dialog...");
			if ((IntentHelper.progressDialog == null)
					|| (!IntentHelper.progressDialog.isShowing()))
				break;
			// Any exception from dismiss is swallowed, so a failed close never escapes
			// handleMessage.
			try {
				IntentHelper.progressDialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}
}
