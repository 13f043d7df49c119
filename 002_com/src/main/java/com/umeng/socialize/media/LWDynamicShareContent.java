/*
 * Share content for the Laiwang dynamic platform that adds a title and a description to
 * BaseShareContent's text and media. Both strings go after the parent's fields in the Parcel,
 * title first. They are null until set, since they have no initial value.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class LWDynamicShareContent extends BaseShareContent {
	
	private String title;
	
	private String description;
	
	/**
	 * Reads title and then description after super(in), matching the order in writeToParcel.
	 */
	protected LWDynamicShareContent(Parcel in) {
		super(in);
		this.title = in.readString();
		this.description = in.readString();
	}

	public LWDynamicShareContent(UMImage image) {
		super(image);
	}
	
	public LWDynamicShareContent(String content) {
		super(content);
	}
	
	public LWDynamicShareContent() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.title);
		dest.writeString(this.description);
	}

	public static final Parcelable.Creator<LWDynamicShareContent> CREATOR = new LWDynamicShareContentCreator();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription2(String description) {
		this.description = description;
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.LAIWANG_DYNAMIC;
	}
}
