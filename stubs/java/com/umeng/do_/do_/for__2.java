// Stands in for the umeng common SDK's status texts (the SDK's text table is not in the tree).
package com.umeng.do_.do_;

public final class for__2 {
	private for__2() {
	}

	/** The text for a status code: the code itself, as the SDK's texts are not in the tree. */
	public static String case__2(int code) {
		return String.valueOf(code);
	}
}
