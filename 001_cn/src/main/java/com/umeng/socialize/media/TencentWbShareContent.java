/*
 * Holds share content for Tencent Weibo. It stores nothing beyond the base content and reports
 * SharePlatform.TENCENT from getMediaType. The constructors forward text, an image, a video or
 * music to the base, and CREATOR rebuilds instances from a parcel through the protected
 * constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

/**
 * 腾讯微博分享内容
 *
 */
public class TencentWbShareContent extends BaseShareContent {

    protected TencentWbShareContent(Parcel in) {
        super(in);

    }

    public TencentWbShareContent() {
        super();
    }

    public TencentWbShareContent(String text) {
        super(text);
    }

    public TencentWbShareContent(UMImage image) {
        super(image);

    }


    public TencentWbShareContent(UMVideo video) {
        super(video);
    }

    public TencentWbShareContent(UMusic music) {
        super(music);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base fields are written, and that is all the Parcel constructor reads back.
        super.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator<TencentWbShareContent> CREATOR = new Parcelable.Creator<TencentWbShareContent>() {

        @Override
        public TencentWbShareContent createFromParcel(Parcel source) {
            return new TencentWbShareContent(source);
        }

        @Override
        public TencentWbShareContent[] newArray(int size) {
            return new TencentWbShareContent[size];
        }

    };


    @Override
    public String toString() {
        // The class name is appended with no separator.
        return super.toString() +
                "TencentWbShareContent";
    }

    @Override
    public SharePlatform getMediaType() {
        return SharePlatform.TENCENT;
    }
}
