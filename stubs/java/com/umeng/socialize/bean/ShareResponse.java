// Stands in for the share SDK's multi-platform share answer (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class ShareResponse {
	private final int status;
	private final Map<SharePlatform, Integer> platformStatus = new HashMap<SharePlatform, Integer>();

	public ShareResponse(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setPlatformStatus(SharePlatform platform, int code) {
		platformStatus.put(platform, code);
	}

	public Map<SharePlatform, Integer> getStatusMap() {
		return platformStatus;
	}

	/** The status the server gave for one platform; -102 when it gave none. */
	public int getPlatformStatus(SharePlatform platform) {
		Integer code = platformStatus.get(platform);
		return code == null ? -102 : code;
	}
}
