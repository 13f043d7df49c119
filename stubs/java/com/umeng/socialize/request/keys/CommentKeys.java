// Stands in for the share SDK's comment param names (the SDK's core is not in the tree).
package com.umeng.socialize.request.keys;

public final class CommentKeys {
	public static final String CONTENT = "content";
	public static final String LOCATION = "loc";
	public static final String EXTRA = "ext";

	private CommentKeys() {
	}
}
