// Stands in for the share SDK's platform enum (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SharePlatform {
	GENERIC, SINA, TENCENT, QZONE, QQ, RENREN, DOUBAN, WEIXIN, WEIXIN_CIRCLE, LAIWANG, LAIWANG_DYNAMIC,
	YIXIN, YIXIN_CIRCLE, FACEBOOK, TWITTER, GOOGLEPLUS, INSTAGRAM, EMAIL, SMS;

	/** The platform whose name is the given text (any case); null for an unknown name. */
	public static SharePlatform fromName(String name) {
		for (SharePlatform p : values()) {
			if (p.toString().equalsIgnoreCase(name == null ? "" : name.trim())) {
				return p;
			}
		}
		return null;
	}

	/** The platform of a board item's keyword (its lower-case name); null for a custom keyword. */
	public static SharePlatform fromKeyword(String keyword) {
		return fromName(keyword);
	}

	public static SharePlatform fromKey(String key) {
		return fromName(key);
	}

	public static SharePlatform fromValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}

	/** The platforms a server answer can name (all but GENERIC). */
	public static SharePlatform[] getPlatforms() {
		SharePlatform[] all = values();
		SharePlatform[] out = new SharePlatform[all.length - 1];
		System.arraycopy(all, 1, out, 0, out.length);
		return out;
	}

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}
}
