// Stands in for the share SDK's status-code helper (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import android.content.Context;
import android.widget.Toast;

public final class StatusCode {
	private StatusCode() {
	}

	/** Tells the user that a request ended with the given status: the text given (if any) and the status. */
	public static void showErrorMessage(Context context, int status, String message) {
		Toast.makeText(context, (message == null ? "" : message + " ") + "(" + status + ")", Toast.LENGTH_SHORT).show();
	}
}
