/*
 * Holds share content for QQ Zone, adding a second title and a target URL to the base share
 * content and reporting the QZONE platform. When the object is parcelled, writeToParcel adds the
 * two strings after the base fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 该类保存QQ空间分享所需要的数据
 */
public class QZoneShareContent extends BaseShareContent {

    protected QZoneShareContent(Parcel in) {
        super(in);
        // The base fields are read first, so title2 and targetUrl must follow in the order
        // writeToParcel wrote them. With a null parcel, both stay null.
        if (in != null) {
            title2 = in.readString();
            targetUrl = in.readString();
        }
    }

    public QZoneShareContent() {
        super();
    }

    public QZoneShareContent(String text) {
        super(text);
    }

    public QZoneShareContent(UMImage image) {
        super(image);
    }

    public QZoneShareContent(UMVideo video) {
        super(video);
    }

    public QZoneShareContent(UMusic music) {
        super(music);
    }

    public String getTitle2() {
        return title2;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTitle2(String title) {
        this.title2 = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These are written after the base data, in the order the Parcel constructor reads them,
        // so swapping these two lines swaps the values on the reading side.
        dest.writeString(this.title2);
        dest.writeString(this.targetUrl);
    }

    public static final Parcelable.Creator<QZoneShareContent> CREATOR = new Parcelable.Creator<QZoneShareContent>() {

        @Override
        public QZoneShareContent createFromParcel(Parcel source) {
            return new QZoneShareContent(source);
        }

        @Override
        public QZoneShareContent[] newArray(int size) {
            return new QZoneShareContent[size];
        }

    };

    private String title2;
    private String targetUrl;


    @Override
    public String toString() {
        return super.toString() + "[QZoneShareMedia]";
    }

    @Override
    public SharePlatform2 getPlatform() {
        return SharePlatform2.QZONE;
    }


}
