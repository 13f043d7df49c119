// Stands in for the share SDK's WeChat share content (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;

import com.umeng.socialize.bean.SharePlatform;

public class WeiXinShareContent extends BaseShareContent {
	protected WeiXinShareContent(Parcel in) {
		super(in);
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.WEIXIN;
	}
}
