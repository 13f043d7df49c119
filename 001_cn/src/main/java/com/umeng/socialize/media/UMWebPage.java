/*
 * Describes a web page share target: the URL goes to the base object, with an optional
 * description, summary and thumbnail image; it carries no binary data and fetches nothing.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import java.util.Map;

public class UMWebPage extends BaseMediaObject {
    private String description = "";
    private UMImage image = null;

    /**
     * Only the base fields are restored; description and image stay at "" and null.
     */
    protected UMWebPage(Parcel in) {
        super(in);
    }

    public UMWebPage(String webpageUrl) {
        super(webpageUrl);
        // The URL is also kept as extraTitle, which toString reports as the target URL.
        this.extraTitle = webpageUrl;
    }

    public void setSummary(String summary) {
        this.extraText = summary;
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
    public UMediaObject.ResourceType getResourceType() {
        return UMediaObject.ResourceType.WEBPAGE;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return null;
    }


    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Does nothing, so the listener is never called back.
     */
    @Override
    public void fetchMediaData(UMediaObject.FetchMediaDataListener listener) {
    }

    @Override
    public byte[] getBinaryData() {
        return null;
    }

    @Override
    public String toString() {
        return "UMWebPage [mDescription=" + description + ", mMediaTitle="
                + qzoneTitle + ", mMediaThumb=" + qzoneThumb2
                + ", mMediaTargetUrl=" + extraTitle
                + ", mLength=" + flags + "]";
    }

}
