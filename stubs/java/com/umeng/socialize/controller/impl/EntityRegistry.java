// Stands in for the share SDK's entity registry (the SDK's core is not in the tree).
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.bean.ShareEntity;

import java.util.HashMap;
import java.util.Map;

/** The share entities made so far, by keyword + service type. */
public final class EntityRegistry {
	public static final Map<String, ShareEntity> entities = new HashMap<String, ShareEntity>();

	private EntityRegistry() {
	}
}
