// Stands in for the share SDK's sign-in token (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

/** A platform's user id and access token, the platform given by its ordinal (SharePlatform.fromValue). */
public class TokenInfo {
	public String uid;
	public int platformCode;
	private String accessToken;

	public TokenInfo(SharePlatform platform, String uid, String accessToken) {
		this.platformCode = platform.ordinal();
		this.uid = uid;
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
