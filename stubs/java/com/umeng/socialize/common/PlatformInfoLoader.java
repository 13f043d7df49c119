// Stands in for the share SDK's platform list loader (the SDK's core is not in the tree).
package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.bean.PlatformInfo;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.bean.SharePlatform;

import java.util.ArrayList;
import java.util.List;

/** The config's default platforms as board items, with their icons found by name (umeng_socialize_NAME_on). */
public final class PlatformInfoLoader {
	private PlatformInfoLoader() {
	}

	public static List<PlatformInfo> load(Context context, ShareConfig config) {
		List<PlatformInfo> list = new ArrayList<PlatformInfo>();
		for (SharePlatform platform : config.getDefaultPlatforms()) {
			PlatformInfo info = new PlatformInfo();
			info.keyword = platform.toString();
			info.showWord = platform.toString();
			info.icon = ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE,
					"umeng_socialize_" + platform + "_on");
			info.grayIcon = ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE,
					"umeng_socialize_" + platform + "_off");
			list.add(info);
		}
		return list;
	}
}
