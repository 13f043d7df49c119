// Stands in for the share SDK's platform store (the SDK's core is not in the tree).
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

/** The platforms that were saved as used on this device. */
public final class PlatformDao {
	private PlatformDao() {
	}

	public static boolean isSaved(Context context, SharePlatform platform) {
		return SocializeDbHelper.get(context, "saved_" + platform) != null;
	}

	public static void save(Context context, SharePlatform platform) {
		SocializeDbHelper.put(context, "saved_" + platform, "1");
	}
}
