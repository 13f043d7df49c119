/*
 * Share content for the Laiwang dynamic feed: base text-plus-one-media content with an added title
 * and description, reported as LAIWANG_DYNAMIC.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 分享到来往动态的内容
 * 
 * title - 分享标题
 * description - 分享内容
 */
public class LWDynamicShareContent extends BaseShareContent
{
	/**
	 * Default to null here, not empty strings, until the setters or a parcel fill them.
	 */
	private String title2 = null;
	private String description2 = null;
	public LWDynamicShareContent()
	{
		super();
	}

	/**
	 * 图片分享
	 */
	public LWDynamicShareContent(UMImage image)
	{
		super(image);
	}

	/**
	 * 纯文本分享
	 */
	public LWDynamicShareContent(String textContent)
	{
		super(textContent);
	}

	protected LWDynamicShareContent(Parcel in) {
		super(in);
		// Reads title then description after the base fields, the same order writeToParcel writes
		// them.
		title2 = in.readString();
		description2 = in.readString();
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Base fields go first so the Parcel constructor can hand them to super(in) before reading
		// the two extra strings.
		super.writeToParcel(parcel, flags);
		parcel.writeString(title2);
		parcel.writeString(description2);
	}
	
	public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription(String description2) {
        this.description2 = description2;
    }

    public static final Parcelable.Creator<LWDynamicShareContent> CREATOR = new LWDynamicShareContentCreator2();

    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.LAIWANG_DYNAMIC;
    }
}
