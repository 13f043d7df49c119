/*
 * QZone share content made of BaseShareContent's text and one media slot plus a title and a
 * description, both starting as null. In the Parcel these two strings follow the parent's fields,
 * title before description, on both read and write. A null Parcel leaves them null.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class QZoneShareContent extends BaseShareContent {
	
	private String title;
	
	private String description;
	
	public QZoneShareContent() {
		super();
	}
	
	/**
	 * Reads title and then description only after super(in) has consumed the text, image, music
	 * and video.
	 */
	protected QZoneShareContent(Parcel in) {
		super(in);
		if (in != null) {
			this.title = in.readString();
			this.description = in.readString();
		}
	}

	public QZoneShareContent(UMImage image) {
		super(image);
	}

	public QZoneShareContent(String content) {
		super(content);
	}
	
	public QZoneShareContent(UMusic music) {
		super(music);
	}
	
	public QZoneShareContent(UMVideo video) {
		super(video);
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.title);
		dest.writeString(this.description);
	}

	public static final Parcelable.Creator<QZoneShareContent> CREATOR = new QZoneShareContentCreator();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append("[QZoneShareMedia]");
		return builder.toString();
	}


	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.QZONE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
