/*
 * Renren share content with no fields beyond BaseShareContent's text and single media slot. Both
 * Parcel methods delegate straight to the parent, so the layout is identical. Only the reported
 * platform and the toString suffix are specific to Renren.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class RenrenShareContent extends BaseShareContent {

	public RenrenShareContent() {
		super();
	}

	protected RenrenShareContent(Parcel in) {
		super(in);
	}

	public RenrenShareContent(UMImage image) {
		super(image);
	}

	public RenrenShareContent(String content) {
		super(content);
	}

	public RenrenShareContent(UMusic music) {
		super(music);
	}

	public RenrenShareContent(UMVideo video) {
		super(video);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<RenrenShareContent> CREATOR = new RenrenShareContentCreator();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append("RenrenShareMedia");
		return builder.toString();
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.RENREN;
	}

}
