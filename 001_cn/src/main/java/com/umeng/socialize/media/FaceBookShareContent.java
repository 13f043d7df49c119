/*
 * Share content for Facebook built on SimpleShareContent, adding a title, target URL, caption and
 * description that travel with it through parcels.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 分享到Facebook的内容
 * 
 * targetUrl caption description 
 *
 */
public class FaceBookShareContent extends SimpleShareContent {

	private String title2 = "";
	private String targetUrl2 = "";
	private String caption2 = "";
	private String description2 = "";
	
	/**
	 * After the superclass reads its part, the four extra strings are read in the order title,
	 * caption, description, target URL, which writeToParcel must keep; a null parcel leaves them
	 * as empty strings.
	 */
	protected FaceBookShareContent(Parcel in) {
		super(in);
		
		if(in != null) {
		    title2 = in.readString();
		    caption2 = in.readString();
		    description2 = in.readString();
		    targetUrl2 = in.readString();
		}
	}

	public FaceBookShareContent(UMImage image) {
		super(image);
		
		// Seeds the title from the image's Qzone title and the target URL from its getExtraText();
		// with a null image both stay empty.
		if (shareImage != null) {
			title2 = shareImage.getQzoneTitle();
			targetUrl2 = shareImage.getExtraText();
		}
	}
	
	public FaceBookShareContent(String text){
	    super(text);
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(title2);
		parcel.writeString(caption2);
		parcel.writeString(description2);
		parcel.writeString(targetUrl2);
	}
	
	public String getTitle() {
		return title2;
	}
	
	public void setTitle2(String str) {
		title2 = str;
	}
	
	public String getTargetUrl() {
		return targetUrl2;
	}
	
	public void setTargetUrl2(String str) {
		targetUrl2 = str;
	}
	
	public String getCaption2() {
		return caption2;
	}
	
	public void setCaption(String str) {
		caption2 = str;
	}
	
	public String getDescription2() {
		return description2;
	}
	
	public void setDescription(String str) {
		description2 = str;
	}

	public static final Parcelable.Creator<FaceBookShareContent> CREATOR = new FaceBookShareContentCreator();
	
	@Override
	public String toString() {
		// Lists only the four Facebook fields, not the inherited text or image.
		return "FaceBookShareContent [mTitle=" + title2 + ", mTargetUrl=" + targetUrl2
				+ ", mCaption=" + caption2 + ", mDescription=" + description2
				+ "]";
	}

    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.FACEBOOK;
    }
}
