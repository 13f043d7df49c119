/*
 * Instagram share content that holds only the text and image from SimpleShareContent and reports
 * the Instagram platform.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class InstagramShareContent extends SimpleShareContent {

	/**
	 * Starts with empty text and no image.
	 */
	public InstagramShareContent() {
		super("");
	}
	
	public InstagramShareContent(UMImage image) {
		super(image);
	}
	
	protected InstagramShareContent(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<InstagramShareContent> CREATOR = new InstagramShareContentCreator();

	
	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.INSTAGRAM;
	}

}
