// Stands in for the share SDK's service factory (the SDK's core is not in the tree).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.controller.impl.EntityRegistry;
import com.umeng.socialize.controller.task.IntentHelper;

import java.util.HashMap;
import java.util.Map;

/** One share service per keyword and type, each over its own share entity. */
public final class ServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private ServiceFactory() {
	}

	public static synchronized UMSocialService getSocialService(String keyword, RequestType type) {
		String key = ShareEntity.buildKey(keyword, type);
		UMSocialService service = services.get(key);
		if (service == null) {
			ShareEntity entity = EntityRegistry.entities.get(keyword + type);
			service = new IntentHelper(entity != null ? entity : new ShareEntity(keyword, type));
			services.put(key, service);
		}
		return service;
	}
}
