/*
 * Share content for Google+: keeps the BaseShareContent rules of text plus one image, music or
 * video, and only fixes the platform to GOOGLEPLUS with its own Parcelable creator.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

public class GooglePlusShareContent extends BaseShareContent
{

	/**
	 * 图片分享
	 */
	public GooglePlusShareContent(UMImage image)
	{
		super(image);
	}

	/**
	 * 音乐分享
	 */
	public GooglePlusShareContent(UMusic music)
	{
		super(music);
	}

	/**
	 * 视频分享
	 */
	public GooglePlusShareContent(UMVideo video)
	{
		super(video);
	}

	/**
	 * 纯文本分享
	 */
	public GooglePlusShareContent(String textContent)
	{
		super(textContent);
	}

    protected GooglePlusShareContent(Parcel in) {
        super(in);
    }

    @Override
	public void writeToParcel(Parcel parcel, int flags) {
		// No extra fields, so the base parcel layout is used unchanged.
		super.writeToParcel(parcel, flags);
	}

    public static final Parcelable.Creator<GooglePlusShareContent> CREATOR = new GooglePlusShareContentCreator();

    @Override
    public String toString() {
        // Appends the class name right after the base description.
        return new StringBuilder(super.toString()).append("GooglePlusShareContent").toString();
    }


    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.GOOGLEPLUS;
    }
}
