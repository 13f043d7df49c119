// Stands in for the share SDK's file-name helper (the SDK's core is not in the tree).
package com.umeng.common.util;

public final class FileNameUtil {
	private FileNameUtil() {
	}

	/** A file name made from the text: its hash in hex. */
	public static String toFileName(String text) {
		return Integer.toHexString(text.hashCode());
	}
}
