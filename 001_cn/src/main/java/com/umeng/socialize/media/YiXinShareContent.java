/*
 * Share content for SharePlatform.YIXIN that keeps a single media object along with a title and
 * description, parcelled after the SimpleShareContent fields. setShareImage, setMusic, setVideo
 * and setMedia all write the one media field, so only the latest survives; getMediaContent and
 * getVideoContent return it whatever its type.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class YiXinShareContent extends SimpleShareContent {

    public YiXinShareContent(UMediaObject media) {
        this.media = media;
    }

    public YiXinShareContent(String content) {
        shareContent2 = content;
    }

    public YiXinShareContent() {
    }

    public static final Parcelable.Creator<YiXinShareContent> CREATOR = new YiXinShareContentCreator();

    /**
     * Field initializers run once super(in) returns, so with a null parcel the object keeps title
     * "", description "" and media null; reads must follow the order writeToParcel uses.
     */
    protected YiXinShareContent(Parcel in) {
        super(in);
        if (in == null) {
            return;
        }
        media = in.readParcelable(UMediaObject.class.getClassLoader());
        title = in.readString();
        description = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(media, 0);
        dest.writeString(title);
        dest.writeString(description);
    }


    public void setMedia(UMediaObject media) {
        this.media = media;
    }

    public UMediaObject getMedia() {
        return media;
    }

    @Override
    public void setShareImage(UMImage image) {
        super.setShareImage(image);
        // Replaces any music or video set earlier, besides whatever the base class does with the
        // image.
        this.media = image;
    }

    /**
     * 获取分享图片,仅代理,无实现.
     *
     * @return 图片
     */
    @Override
    public UMImage getShareImage2() {
        return super.getShareImage2();
    }

    public void setMusic(UMusic music) {
        media = music;
    }

    public UMediaObject getMediaContent() {
        return media;
    }

    public void setVideo(UMVideo video) {
        media = video;
    }

    public UMediaObject getVideoContent() {
        return media;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String title = "";
    private String description = "";
    private UMediaObject media = null;

    @Override
    public SharePlatform getMediaType() {
        return SharePlatform.YIXIN;
    }

}
