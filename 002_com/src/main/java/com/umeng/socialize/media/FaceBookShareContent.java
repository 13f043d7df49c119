/*
 * Share content for Facebook that carries the text and image from SimpleShareContent plus four
 * strings: title, target URL, caption and description. Its Parcel form is the parent's text and
 * image followed by title, caption, description and targetUrl, in that same order on both read and
 * write.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

/*******************************************
 * 类是用来分享图片给Facebook的。 其中需要注意的是，title为纯文本的分享标题，targetUrl为点击后跳转URL地址，
 * caption为图片的摘要信息，description为图片解释性文本内容
 ******************************************/
public class FaceBookShareContent extends SimpleShareContent {

	private String title = "";

	private String targetUrl = "";

	private String caption = "";

	private String description = "";
	
	/**
	 * The four extra strings are read after super(in) has consumed the text and image. The order
	 * here must match writeToParcel exactly, with targetUrl read last even though it is declared
	 * second.
	 */
	protected FaceBookShareContent(Parcel in) {
		super(in);
		if (in != null) {
			this.title = in.readString();
			this.caption = in.readString();
			this.description = in.readString();
			this.targetUrl = in.readString();
		}
	}

	public FaceBookShareContent(UMImage image) {
		super(image);
		
		// Defaults are taken from the image only when one was given: title copies its
		// getQzoneTitle2() value and targetUrl its getExtraTitle() value. With a null image both
		// stay "".
		if (shareImage2 != null) {

			//设置默认值为图片名称或标题
			this.title = shareImage2.getQzoneTitle2();
			
			//设置默认跳转链接为图片跳转链接
			this.targetUrl = shareImage2.getExtraTitle();
		}
	}

	public FaceBookShareContent(String content) {
		super(content);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.title);
		dest.writeString(this.caption);
		dest.writeString(this.description);
		dest.writeString(this.targetUrl);
	}

	public String getTitle2() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl2() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption2(String caption) {
		this.caption = caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription2(String description) {
		this.description = description;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FaceBookShareContent [mTitle=");
		builder.append(title);
		builder.append(", mTargetUrl=");
		builder.append(targetUrl);
		builder.append(", mCaption=");
		builder.append(caption);
		builder.append(", mDescription=");
		builder.append(description);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.FACEBOOK;
	}
	
	public static final Parcelable.Creator<FaceBookShareContent> CREATOR = new FaceBookShareContentCreator();
}
