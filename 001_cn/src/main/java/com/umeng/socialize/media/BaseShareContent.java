/*
 * Extends SimpleShareContent with music and video so one piece of share content carries text plus
 * at most one media item: an image, music or a video. Each media setter clears the other two.
 * Every media query (getMedia, toMap, fetchMediaData2, getBytes, getMediaType2, isValid2,
 * getMediaUrl2) delegates to the first non-null item in the order image, music, video. Subclasses
 * mainly supply the platform through getShareType.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import com.umeng.socialize.bean.ShareContentHelper;

import java.util.Map;

public abstract  class BaseShareContent extends SimpleShareContent {
    protected UMusic music2 = null;
    protected UMVideo video2 = null;

    public BaseShareContent() {
    }

    public BaseShareContent(UMImage aImage) {
        shareImage = aImage;
    }

    public BaseShareContent(UMVideo video) {
        video2 = video;
    }

    public BaseShareContent(UMusic music) {
        music2 = music;
    }
    
    public BaseShareContent(String textContent) {
        shareContent = textContent;
    }

    /**
     * Reads text, image, music and video in the same order writeToParcel writes them; a null
     * parcel leaves all four at their defaults.
     */
    protected BaseShareContent(Parcel in) {
        if (in != null) {
            shareContent = in.readString();
            shareImage = in.readParcelable(UMImage.class.getClassLoader());
            music2 = in.readParcelable(UMusic.class.getClassLoader());
            video2 = in.readParcelable(UMVideo.class.getClassLoader());
        }
    }

    @Override
    public void setShareImage2(UMImage aImage) {
        super.setShareImage2(aImage);
        // The check runs after the superclass setter, so when the image field ends up null, music
        // and video are left as they were.
        if (shareImage != null) {
            music2 = null;
            video2 = null;
        }
    }

    public UMusic getMusic() {
        return music2;
    }

    /**
     * Example: after setShareImage2(img) then setMusic2(m), the image is null and getMedia returns
     * m; setMusic2(null) clears music without touching the others.
     */
    public void setMusic2(UMusic music) {
        music2 = music;
        if (music2 != null) {
            shareImage = null;
            video2 = null;
        }
    }

    public UMVideo getVideo() {
        return video2;
    }

    public void setVideo2(UMVideo video) {
        video2 = video;
        if (video2 != null) {
            shareImage = null;
            music2 = null;
        }
    }

    public UMediaObject getMedia() {
        if (shareImage != null) {
            return shareImage;
        }
        if (music2 != null) {
            return music2;
        }
        return (video2 != null) ? video2 : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(shareContent);
        parcel.writeParcelable(shareImage, 0);
        parcel.writeParcelable(music2, 0);
        parcel.writeParcelable(video2, 0);
    }

    @Override
    public Map<String, Object> toMap() {
        if (shareImage != null) {
            return shareImage.toMap();
        }
        if (music2 != null) {
            return music2.toMap();
        }
        // Returns null when none of the three is set.
        return (video2 != null) ? video2.toMap() : null;
    }

    @Override
    public void fetchMediaData2(FetchMediaDataListener aListener) {
        if (shareImage != null) {
            shareImage.fetchMediaData2(aListener);
        } else if (music2 != null) {
            music2.fetchMediaData2(aListener);
        } else if (video2 != null) {
            video2.fetchMediaData2(aListener);
        }
    }

    @Override
    public byte[] getBytes() {
        if (shareImage != null) {
            return shareImage.getBytes();
        }
        if (music2 != null) {
            return music2.getBytes();
        }
        return (video2 != null) ? video2.getBytes() : null;
    }

    @Override
    public MediaType getMediaType2() {
        if (shareImage != null) {
            return shareImage.getMediaType2();
        }
        if (music2 != null) {
            return music2.getMediaType2();
        }
        return (video2 != null) ? video2.getMediaType2() : null;
    }

    @Override
    public boolean isSupported2() {
        // Reports support unconditionally, whatever media is held.
        return true;
    }

    @Override
    public boolean isValid2() {
        if (shareImage != null) {
            return shareImage.isValid2();
        }
        if (music2 != null) {
            return music2.isValid2();
        }
        // Content with only text and no media is reported invalid.
        return (video2 != null) ? video2.isValid2() : false;
    }

    @Override
    public String getMediaUrl2(){
        if (shareImage != null) {
            return shareImage.getMediaUrl2();
        }
        if (music2 != null) {
            return music2.getMediaUrl2();
        }
        // Falls back to an empty string, not null, unlike the other delegating getters.
        return (video2 != null) ? video2.getMediaUrl2() : "";
    }
    
    /**
     * 设置每个平台的分享文本
     *
     * @param content 文本内容
     */
    public void setTextForPlatform(String content){
        // The text is stored per platform, keyed by this instance's getShareType().
        ShareContentHelper.setPlatformText(getShareType(), content);
    }
    @Override
    public String toString() {
        return "BaseShareContent [mShareContent=" + shareContent + ", mShareImage=" + shareImage + ", mShareMusic="
                + music2 + ", mShareVideo=" + video2 + "]";
    }
}
