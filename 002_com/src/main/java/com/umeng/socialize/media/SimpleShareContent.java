/*
 * Base share content holding a text string and an optional image, implementing UMediaObject by
 * passing each media question to the image. Without an image the media methods return null, false
 * or "". isValid is false even when text is present, so text-only content never counts as valid at
 * this level. The Parcel layout is the text followed by the image, and subclasses append their own
 * fields after those.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import com.umeng.socialize.bean.SharePlatform;

import java.util.Map;

/**
 * 分享内容 包含 分享的文字信息、分享图片信息
 * 
 */
public class SimpleShareContent implements UMediaObject {

	/**
	 * 要分享的文字内容
	 */
	protected String shareContent2 = "";

	/**
	 * 要分享的图片
	 */
	protected UMImage shareImage2 = null;

	/**
	 * Initialised per instance from getClass(), so it holds the concrete subclass name, such as
	 * com.umeng.socialize.media.SinaShareContent, not this class's name.
	 */
	protected String className = this.getClass().getName();
	
	
	public SimpleShareContent() {
	}

	/**
	 * A null Parcel leaves the text as "" and the image null.
	 */
	protected SimpleShareContent(Parcel in) {
		if (in != null) {
			this.shareContent2 = in.readString();
			this.shareImage2 = in.readParcelable(UMImage.class
					.getClassLoader());
		}
	}

	public SimpleShareContent(UMImage image) {
		this.shareImage2 = image;
	}

	public SimpleShareContent(String content) {
		this.shareContent2 = content;
	}
	

	public String getShareContent2() {
		return shareContent2;
	}

	public void setShareContent(String mShareContent) {
		this.shareContent2 = mShareContent;
	}

	public UMImage getShareImage2() {
		return shareImage2;
	}
	
	public void setShareImage(UMImage image) {
		this.shareImage2 = image;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.shareContent2);
		dest.writeParcelable(this.shareImage2, 0);
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getExtraInfo();
		}
		return null;
	}

	@Override
	public void fetchMediaData(FetchMediaDataListener shareMedia) {
		if (this.shareImage2 != null) {
			this.shareImage2.fetchMediaData(shareMedia);
		}
	}

	@Override
	public byte[] getBinaryData() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getBinaryData();
		}
		return null;
	}

	@Override
	public ResourceType getResourceType() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getResourceType();
		}
		return null;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isValid() {
		if (this.shareImage2 != null) {
			return this.shareImage2.isValid();
		}
		return false;
	}

	@Override
	public String getMediaUrl() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getMediaUrl();
		}
		return "";
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SimplaShareContent [mShareContent=");
		builder.append(shareContent2);
		builder.append(", mShareImage=");
		builder.append(shareImage2);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.GENERIC;
	}
}
