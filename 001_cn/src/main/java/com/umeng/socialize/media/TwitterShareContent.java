/*
 * Holds share content for Twitter, storing nothing beyond the base content and reporting
 * SharePlatform.TWITTER from getMediaType. There is no no-argument constructor, and the music and
 * video constructors are private, so outside this class an instance can only start from text, an
 * image or a parcel.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

/**
 * TwitterShareContent
 * twitter分享内容。
 */
public class TwitterShareContent extends BaseShareContent {

    protected TwitterShareContent(Parcel in) {
        super(in);
    }

    public TwitterShareContent(String text) {
        super(text);
    }

    public TwitterShareContent(UMImage image) {
        super(image);
    }

    private TwitterShareContent(UMusic music) {
        super(music);
    }

    private TwitterShareContent(UMVideo video) {
        super(video);
    }



    /**
     * writeToParcel is inherited here, so the protected constructor used by this creator must read
     * exactly the base fields.
     */
    public static final Parcelable.Creator<TwitterShareContent> CREATOR = new Parcelable.Creator<TwitterShareContent>() {

        @Override
        public TwitterShareContent createFromParcel(Parcel source) {
            return new TwitterShareContent(source);
        }

        @Override
        public TwitterShareContent[] newArray(int size) {
            return new TwitterShareContent[size];
        }

    };

    @Override
    public SharePlatform getMediaType() {
        return SharePlatform.TWITTER;
    }
}
