// Stands in for the umeng common SDK's status reporter (the SDK's core is not in the tree).
package com.umeng.do_.if_;

import android.content.Context;

class do__2 {
	/** One status to show: the context it shows in and its code. */
	static class if__2 {
		final Context this$0;
		final int if__4;

		if__2(Context context, int code) {
			this$0 = context;
			if__4 = code;
		}
	}
}
