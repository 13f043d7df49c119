// Stands in for the share SDK's request param names (the SDK's core is not in the tree).
package com.umeng.socialize.request;

public final class RequestParamKeys {
	public static final String CONTENT = "content";
	public static final String LOCATION = "loc";
	public static final String FILE = "pic";
	public static final String BAR_TYPE = "ft";
	public static final String TARGET_URL = "url";
	public static final String TEXT_CONTENT = "text";

	private RequestParamKeys() {
	}
}
