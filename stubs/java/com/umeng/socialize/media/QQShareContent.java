// Stands in for the share SDK's QQ share content (not in the tree): the text, image and title that a
// share to QQ carries, as QZoneShareContent does for Qzone.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SharePlatform;

public class QQShareContent extends BaseShareContent {
	public QQShareContent() {
		super();
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.QQ;
	}

	/**
	 * The title is dropped in this stub, unlike the share SDK's QQShareContent, which keeps it as
	 * the QQ share's title.
	 */
	public void setTitle(String title) {
	}
}
