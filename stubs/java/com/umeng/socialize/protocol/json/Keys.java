// Stands in for the share SDK's JSON field names (the SDK's core is not in the tree).
package com.umeng.socialize.protocol.json;

public final class Keys {
	public static final String CONTENT = "content";
	public static final String LOCATION = "loc";

	private Keys() {
	}
}
