/*
 * Holds a single media resource for sharing: a media URL plus a title, a thumbnail and an extra
 * title. Validity depends only on whether the URL is non-empty. The Parcel constructor and
 * writeToParcel must stay in step, because both handle the same four strings in the same order:
 * mediaUrl, qzoneTitle, qzoneThumb2, extraTitle. getMediaType reports the generic platform unless
 * a subclass overrides it.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

import com.umeng.socialize.bean.SharePlatform;

/**
 * 分享内容的媒体信息
 * 
 */
public abstract class BaseMediaObject implements UMediaObject {

	/**
	 * 媒体资源(录音的url 视屏的url .... )
	 */
	protected String mediaUrl = "";
	protected String qzoneTitle = "";
	protected String qzoneThumb2 = "";
	protected String extraTitle = "";
	protected String extraText = "";
	protected String extraNote = "";
	protected int flags = 0;
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A null Parcel leaves every
	 * field at its empty-string default.
	 */
	protected BaseMediaObject(Parcel in) {
		if (in != null) {
			this.mediaUrl = in.readString();
			this.qzoneTitle = in.readString();
			this.qzoneThumb2 = in.readString();
			this.extraTitle = in.readString();
		}
	}

	public BaseMediaObject(String url) {
		this.mediaUrl = url;
	}

	@Override
	public String getMediaUrl() {
		return this.mediaUrl;
	}
	
	/**
	 * 设置媒体资源链接
	 * @param url 媒体资源链接
	 */
	public void setMediaUrl(String url) {
		this.mediaUrl = url;
	}

	@Override
	public boolean isValid() {
		// Both null and "" count as invalid, so a subclass built with a null or empty URL fails
		// this check until setMediaUrl supplies one.
		return !TextUtils.isEmpty(this.mediaUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mediaUrl);
		dest.writeString(this.qzoneTitle);
		dest.writeString(this.qzoneThumb2);
		dest.writeString(this.extraTitle);
	}

	public String getQzoneTitle2() {
		return qzoneTitle;
	}

	public void setQzoneTitle(String qzoneTitle) {
		this.qzoneTitle = qzoneTitle;
	}

	public String getQzoneThumb2() {
		return qzoneThumb2;
	}

	public void setQzoneThumb2(String qzoneThumb) {
		this.qzoneThumb2 = qzoneThumb;
	}

	public void setExtraTitle(String extraTitle) {
		this.extraTitle = extraTitle;
	}
	
	public String getExtraTitle() {
		return extraTitle;
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.GENERIC;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BaseMediaObject [media_url=");
		builder.append(mediaUrl);
		builder.append(", qzone_title=");
		builder.append(qzoneTitle);
		builder.append(", qzone_thumb=");
		builder.append(qzoneThumb2);
		builder.append("]");
		return builder.toString();
	}
}
