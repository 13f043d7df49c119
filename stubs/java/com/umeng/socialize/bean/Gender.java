// Stands in for the share SDK's gender value (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

public enum Gender {
	MALE, FEMALE;

	/** "0" is male, "1" female; anything else is unknown (null). */
	public static Gender fromValue(String value) {
		if ("0".equals(value)) {
			return MALE;
		}
		return "1".equals(value) ? FEMALE : null;
	}
}
