// Stands in for the share SDK's channel names of the intent-based platforms (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import java.util.Locale;

public enum ShareChannel {
	FACEBOOK, TWITTER, GOOGLE;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}
}
