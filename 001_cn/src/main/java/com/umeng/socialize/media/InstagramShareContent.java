/*
 * Share content for Instagram: text and an optional image from SimpleShareContent, reported as the
 * INSTAGRAM platform.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 分享到Instagram的内容
 */
public class InstagramShareContent extends SimpleShareContent
{

    public InstagramShareContent()
    {
        // The no-argument form starts with empty text rather than leaving text unset.
        super("");
    }

    public InstagramShareContent(UMImage aImage)
    {
        super(aImage);
    }

    protected InstagramShareContent(Parcel in)
    {
        super(in);
    }

    public static final Parcelable.Creator<InstagramShareContent> CREATOR = new InstagramShareContentCreator2();

    @Override
    public SharePlatform2 getShareType()
    {
        return SharePlatform2.INSTAGRAM;
    }
}
