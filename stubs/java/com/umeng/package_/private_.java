// Stands in for the Umeng analytics agent (its library is not in the tree): a plain stand-in that
// takes TheApp1's setup calls and its start event and sends nothing anywhere.
package com.umeng.package_;

import android.content.Context;

public final class private_ {
	private private_() {
	}

	public static void continue__6(boolean enabled) {
	}

	public static void package__5(long interval) {
	}

	public static void abstract__3(Context context) {
	}

	public static void package__18(String channel) {
	}

	public static void strictfp__3(Context context) {
	}

	public static void private__5(Context context, String eventId, String value) {
	}
}
