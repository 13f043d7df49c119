/*
 * Holds a text and an optional image for platforms that take only those two, and answers the
 * media-object questions by delegating to the image. Without an image, toMap, getBytes and
 * getMediaType2 return null, getText returns an empty string and isValid2 returns false, even when
 * text is set. The text and the image are parcelled in a fixed order that the Parcel constructor
 * follows.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import com.umeng.socialize.bean.SharePlatform2;

import java.util.Map;

/**
 * 对应支持Text以及UMImage的分享平台，如短信分享
 */
public class SimpleShareContent implements UMediaObject {

    /**
     * This is filled from the runtime class, so a subclass gets its own name. It is not parcelled,
     * and an unparcelled instance computes it again.
     */
    protected String className2 = getClass().getName();
    protected String shareContent = "";

    protected UMImage shareImage = null;

    protected SimpleShareContent(Parcel in) {
        // The order must match writeToParcel: the text first, then the image, loaded with the
        // class loader of UMImage. A null parcel leaves the defaults of empty text and no image.
        if (in != null) {
            this.shareContent = in.readString();
            this.shareImage = in.readParcelable(UMImage.class.getClassLoader());
        }

    }

    public SimpleShareContent() {
    }

    public SimpleShareContent(String text) {
        this.shareContent = text;
    }

    public SimpleShareContent(UMImage image) {
        this.shareImage = image;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public void setShareContent2(String shareContent) {
        this.shareContent = shareContent;
    }

    public UMImage getShareImage() {
        return this.shareImage;
    }

    public void setShareImage2(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareContent);
        // The flags are passed as 0 rather than the incoming flags value.
        dest.writeParcelable(this.shareImage, 0);
    }

    @Override
    public Map<String, Object> toMap() {
        if (this.shareImage != null) {
            return shareImage.toMap();
        }
        return null;
    }

    @Override
    public void fetchMediaData2(FetchMediaDataListener listener) {
        // With no image the listener is not called, so a caller waiting on it gets no callback
        // from this method.
        if (this.shareImage != null) {
            shareImage.fetchMediaData2(listener);
        }
    }

    @Override
    public byte[] getBytes() {
        if (this.shareImage != null) {
            return shareImage.getBytes();
        }
        return null;
    }

    @Override
    public MediaType getMediaType2() {
        if (this.shareImage != null) {
            return shareImage.getMediaType2();
        }
        return null;
    }

    @Override
    public boolean isSupported2() {
        return true;
    }

    @Override
    public boolean isValid2() {
        if (this.shareImage != null) {
            return shareImage.isValid2();
        }
        return false;
    }

    @Override
    public String getText() {
        // This returns the image's text, not shareContent.
        if (this.shareImage != null) {
            return this.shareImage.getText();
        }
        return "";
    }

    @Override
    public String toString() {
        return "SimplaShareContent [mShareContent=" + this.shareContent + ", mShareImage="
                + this.shareImage + "]";
    }

    @Override
    public SharePlatform2 getPlatform() {
        return SharePlatform2.GENERIC;
    }


}
