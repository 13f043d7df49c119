/*
 * Share content for SharePlatform.YIXIN_CIRCLE holding one media object plus a title and
 * description, written to and read from a Parcel after the SimpleShareContent fields. Setting an
 * image, music, video or plain media all overwrite the same media field, so the last call wins,
 * and the media getters all return it unchanged.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class YiXinCircleShareContent extends SimpleShareContent {

    public YiXinCircleShareContent(UMediaObject media) {
        this.media = media;
    }

    public YiXinCircleShareContent(String content) {
        shareContent2 = content;
    }

    public YiXinCircleShareContent() {
    }

    public static final Parcelable.Creator<YiXinCircleShareContent> CREATOR = new YiXinCircleShareContentCreator();

    /**
     * Field initializers run after super(in) returns, so a null parcel leaves title and
     * description at "" and media null; the three reads must stay in the same order as
     * writeToParcel writes them.
     */
    protected YiXinCircleShareContent(Parcel in) {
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
        // Written with flags 0, and read back using UMediaObject's class loader to resolve the
        // concrete media class.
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
        return SharePlatform.YIXIN_CIRCLE;
    }

}
