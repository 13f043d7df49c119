// Stands in for the share SDK's resource lookup (the SDK's core is not in the tree).
package com.umeng.socialize.common;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/** Finds the app's resources by type and name. */
public class ResourceHelper {
	public enum ResourceType {
		LAYOUT, ID, DRAWABLE, STYLE, STRING;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.US);
		}
	}

	private ResourceHelper() {
		this(null, null);
	}

	protected ResourceHelper(Context context, Map<String, Object> params) {
	}

	/** The resource's id; 0 when the app has none of that name. */
	public static int getResourceId(Context context, ResourceType type, String name) {
		return context.getResources().getIdentifier(name, type.toString(), context.getPackageName());
	}
}
