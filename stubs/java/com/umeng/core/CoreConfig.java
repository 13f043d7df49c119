// Stands in for the share SDK's core config (the SDK's core is not in the tree).
package com.umeng.core;

import android.content.Context;

/** The app the SDK runs in. */
public final class CoreConfig {
	private static CoreConfig instance;

	private CoreConfig(Context context) {
	}

	public static synchronized CoreConfig getInstance(Context context) {
		if (instance == null) {
			instance = new CoreConfig(context.getApplicationContext());
		}
		return instance;
	}
}
