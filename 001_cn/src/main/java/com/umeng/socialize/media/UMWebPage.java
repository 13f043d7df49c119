package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.Map;

/**
 * Web page media object. The title, thumbnail and target URL come from the base class. Description
 * and image are kept here.
 */
public class UMWebPage extends BaseMediaObject {
    private String description = "";
    private UMImage image = null;

    /**
     * Only base-class state is restored here. Description and image are not read, so they stay at
     * their defaults.
     */
    protected UMWebPage(Parcel in) {
        super(in);
    }

    public UMWebPage(String webpageUrl) {
        super(webpageUrl);
        // The page URL doubles as the share target URL.
        this.targetUrl = webpageUrl;
    }

    @Override
    public void setSummary(String summary) {
        super.setSummary(summary);
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public UMImage getImage() {
        return image;
    }


    @Override
    public UMediaObject.MediaType getMediaType3() {
        return UMediaObject.MediaType.WEBPAGE;
    }

    @Override
    public Map<String, Object> getExtraData() {
        // This type has no extra data, is always valid and fetches nothing, so fetchMediaData
        // never calls the listener.
        return null;
    }


    @Override
    public boolean isValid4() {
        return true;
    }

    @Override
    public void fetchMediaData(UMediaObject.FetchMediaDataListener listener) {
    }

    @Override
    public byte[] getThumbBytes() {
        return null;
    }

    @Override
    public String toString() {
        return "UMWebPage [mDescription=" + description + ", mMediaTitle="
                + qzoneTitle2 + ", mMediaThumb=" + qzoneThumb
                + ", mMediaTargetUrl=" + targetUrl
                + ", mLength=" + mediaFlag + "]";
    }

}
