// Stands in for the share SDK's custom platform factory (the SDK's core is not in the tree).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.ResourceHelper;

public final class CustomPlatformFactory {
	private CustomPlatformFactory() {
	}

	/** A board item for the platform, labelled name, keyed by the platform's name. */
	public static CustomPlatform createPlatform(Context context, SharePlatform platform, String name) {
		return new CustomPlatform(platform.toString(), name, ResourceHelper.getResourceId(context,
				ResourceHelper.ResourceType.DRAWABLE, "umeng_socialize_" + platform + "_on"));
	}
}
