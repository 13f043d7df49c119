/*
 * Holds share content for Renren and adds no fields of its own. Each constructor hands its
 * argument to the base content, and getPlatform reports RENREN. CREATOR rebuilds an instance from
 * the base fields alone.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform2;

/**
 * 该类仅用于人人网
 */
public class RenrenShareContent extends BaseShareContent {

    protected RenrenShareContent(Parcel in) {
        super(in);
    }

    public RenrenShareContent() {
        super();
    }

    public RenrenShareContent(String text) {
        super(text);
    }

    public RenrenShareContent(UMImage image) {
        super(image);
    }

    public RenrenShareContent(UMVideo video) {
        super(video);
    }

    public RenrenShareContent(UMusic music) {
        super(music);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written after the base fields, so the Parcel constructor must read nothing
        // extra either.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<RenrenShareContent> CREATOR = new Parcelable.Creator<RenrenShareContent>() {

        @Override
        public RenrenShareContent createFromParcel(Parcel source) {
            return new RenrenShareContent(source);
        }

        @Override
        public RenrenShareContent[] newArray(int size) {
            return new RenrenShareContent[size];
        }

    };



    @Override
    public String toString() {
        // No separator is added, so the marker runs directly onto the base string.
        return super.toString() + "RenrenShareMedia";
    }

    @Override
    public SharePlatform2 getPlatform() {
        return SharePlatform2.RENREN;
    }
}
