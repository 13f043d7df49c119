/*
 * Holds share content for Sina Weibo. All data lives in the base content, and this class only
 * selects the SINA platform and tags toString. The constructors take text, an image, a video or
 * music and pass it straight to the base. CREATOR rebuilds instances from a parcel through the
 * protected constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 新浪微博分享内容。
 *
 */
public class SinaShareContent extends BaseShareContent {

    protected SinaShareContent(Parcel in) {
        super(in);
    }

    public SinaShareContent() {
        super();
    }

    public SinaShareContent(String text) {
        super(text);
    }

    /**
     * 支持图文分享
     */
    public SinaShareContent(UMImage image) {

        super(image);

    }


    public SinaShareContent(UMVideo video) {
        super(video);
    }

    public SinaShareContent(UMusic music) {
        super(music);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base fields are written, which matches the Parcel constructor, since it reads
        // nothing more.
        super.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator<SinaShareContent> CREATOR = new Parcelable.Creator<SinaShareContent>() {

        @Override
        public SinaShareContent createFromParcel(Parcel source) {
            return new SinaShareContent(source);
        }

        @Override
        public SinaShareContent[] newArray(int size) {
            return new SinaShareContent[size];
        }

    };


    @Override
    public String toString() {
        return super.toString() + "SinaShareContent";
    }

    @Override
    public SharePlatform2 getPlatform() {
        return SharePlatform2.SINA;
    }
}
