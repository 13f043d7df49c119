/*
 * Short-message share content built on the text-plus-image content. It adds no fields and only
 * reports SharePlatform.SMS from getMediaType. Parcelling is left wholly to the parent, which
 * writes the text and then the image. CREATOR reads them back through the protected constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

/**
 * 短信分享
 */
public class SmsShareContent extends SimpleShareContent {

    protected SmsShareContent(Parcel in) {
        super(in);
    }

    public SmsShareContent() {
        super();
    }

    public SmsShareContent(String text) {
        super(text);
    }

    public SmsShareContent(UMImage image) {
        super(image);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<SmsShareContent> CREATOR = new Parcelable.Creator<SmsShareContent>() {

        @Override
        public SmsShareContent createFromParcel(Parcel source) {
            return new SmsShareContent(source);
        }

        @Override
        public SmsShareContent[] newArray(int size) {
            return new SmsShareContent[size];
        }

    };


    @Override
    public String toString() {
        // No marker is added, so the output reads exactly like the parent's.
        return super.toString();
    }

    @Override
    public SharePlatform getMediaType() {
        return SharePlatform.SMS;
    }
}
