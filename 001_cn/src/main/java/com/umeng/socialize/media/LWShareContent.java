/*
 * Share content for Laiwang: base text-plus-one-media content from BaseShareContent with a title
 * and description added, reported as LAIWANG.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 分享到来往的内容
 *
 * title - 分享标题
 * description - 分享内容
 *
 */
public class LWShareContent extends BaseShareContent
{
    /**
     * Null until set, unlike the empty-string defaults used by the Facebook and mail content.
     */
    private String title2 = null;
    private String description2= null;
    
    public LWShareContent()
    {
        super();
    }

    /**
     * 图片分享
     */
    public LWShareContent(UMImage image)
    {
        super(image);
    }
    
    /**
     * 纯文本分享
     */
    public LWShareContent(String textContent)
    {
        super(textContent);
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Base fields go first, then title and description; the Parcel constructor below reads
        // them back in that order, so the two must change together.
        super.writeToParcel(parcel, flags);
        parcel.writeString(title2);
        parcel.writeString(description2);
    }
    
    protected LWShareContent(Parcel in) {
        super(in);
        
        // These reads run after super(in) has consumed the base fields.
        title2 = in.readString();
        description2 = in.readString();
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

    public static final Parcelable.Creator<LWShareContent> CREATOR = new LWShareContentCreator2();

    @Override
    public SharePlatform2 getShareType() {
        return SharePlatform2.LAIWANG;
    }
}
