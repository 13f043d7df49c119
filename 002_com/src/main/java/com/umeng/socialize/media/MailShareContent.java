/*
 * Email share content holding the text and image from SimpleShareContent plus a title. The title
 * is appended after the parent's Parcel fields and read back after them, and a null Parcel leaves
 * it as "". toString places the parent's description before the title.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class MailShareContent extends SimpleShareContent {
	private String title = "";
	
	public MailShareContent() {
		super();
	}
	
	/**
	 * super(in) must run first so the text and image are consumed before the title is read.
	 */
	protected MailShareContent(Parcel in) {
		super(in);
		
		if (in != null) {
			this.title = in.readString();
		}
	}
	
	public MailShareContent(UMImage image) {
		super(image);
	}
	
	public MailShareContent(String content) {
		super(content);
	}

	public String getTitle2() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeString(this.title);
	}

	public static final Parcelable.Creator<MailShareContent> CREATOR = new MailShareContentCreator();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append("MailShareContent [mTitle=");
		builder.append(this.title);
		builder.append("]");
		return builder.toString();
	}
	
	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.EMAIL;
	}
}
