// Stands in for the share SDK's string helper (the SDK's core is not in the tree).
package com.umeng.common.util;

public final class StringUtils {
	private StringUtils() {
	}

	/** Null, empty or only whitespace. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
