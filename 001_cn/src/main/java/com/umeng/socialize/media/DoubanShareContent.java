/*
 * Share content for Douban: inherits all text and single-media handling from BaseShareContent and
 * only fixes the platform to DOUBAN and supplies a Parcelable creator.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

public class DoubanShareContent extends BaseShareContent
{

	public DoubanShareContent()
	{
		super();
	}

	/**
	 * 图片分享
	 */
	public DoubanShareContent(UMImage image)
	{
		super(image);
	}

	/**
	 * 音乐分享
	 */
	public DoubanShareContent(UMusic music)
	{
		super(music);
	}

	/**
	 * 视频分享
	 */
	public DoubanShareContent(UMVideo video)
	{
		super(video);
	}

	/**
	 * 纯文本内容
	 */
	public DoubanShareContent(String text)
	{
		super(text);
	}

    protected DoubanShareContent(Parcel in) {
        super(in);
    }

    @Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Adds no fields, so the parcel layout is exactly the base one.
		super.writeToParcel(parcel, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public static final Parcelable.Creator<DoubanShareContent> CREATOR = new DoubanShareContentCreator2();

    @Override
    public String toString() {
        // The class name is appended straight after the base string's closing bracket, e.g.
        // "...]DoubanShareContent".
        return new StringBuilder(super.toString()).append("DoubanShareContent").toString();
    }

    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.DOUBAN;
    }
}
