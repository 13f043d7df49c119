/*
 * Extends the text-and-image share content with music and video, and the setters keep these three
 * media slots mutually exclusive. Each UMediaObject method goes to whichever slot is filled,
 * checked in the fixed order image, then music, then video. The first non-null slot answers, and
 * an empty object yields null, false or "". The Parcel layout is the text, then the three slots in
 * that order, and subclasses append their own fields after it.
 */
package com.umeng.socialize.media;

import android.os.Parcel;

import com.umeng.socialize.bean.ShareEntity;

import java.util.Map;

/**
 * 分享内容的多媒体信息
 * 
 */
public abstract class BaseShareContent extends SimpleShareContent {
	protected UMusic music = null;
	protected UMVideo video = null;
	
	public BaseShareContent() {
	}

	/**
	 * Restores the fields in the order writeToParcel writes them, and slots written as null come
	 * back null. A null Parcel keeps the inherited defaults of empty text and no media.
	 */
	protected BaseShareContent(Parcel in) {
		if (in != null) {
			this.shareContent2 = in.readString();
			this.shareImage2 = in.readParcelable(UMImage.class.getClassLoader());
			this.music = in.readParcelable(UMusic.class.getClassLoader());
			this.video = in.readParcelable(UMVideo.class.getClassLoader());
		}
	}

	public BaseShareContent(UMImage image) {
		this.shareImage2 = image;
	}

	public BaseShareContent(String content) {
		this.shareContent2 = content;
	}

	public BaseShareContent(UMusic music) {
		this.music = music;
	}

	public BaseShareContent(UMVideo video) {
		this.video = video;
	}
	
	/**
	 * 设置分享图片
	 *
	 * @param image share image.
	 * 分享图片
	 */
	@Override
	public void setShareImage(UMImage image) {
		// Only a non-null image clears the other slots, so setShareImage(null) leaves any music or
		// video in place. Example: after setMusic(m), calling setShareImage(i) drops m, and
		// getMediaObject() then returns i.
		super.setShareImage(image);
		
		if (this.shareImage2 != null) {
			this.music = null;
			this.video = null;
		}
	}
	
	/**
	 * 分享音乐内容
	 * 
	 * 音乐信息
	 */
	public UMusic getMusic2() {
		return this.music;
	}
	
	public void setMusic(UMusic music) {
		this.music = music;
		
		// Same exclusivity rule as setShareImage: a non-null music clears the image and video,
		// while null clears only the music.
		if (this.music != null) {
			this.shareImage2 = null;
			this.video = null;
		}
	}
	
	/**
	 * 分享视频内容
	 * 
	 * 视频信息
	 */
	public UMVideo getVideo2() {
		return this.video;
	}
	
	public void setVideo(UMVideo video) {
		this.video = video;
		
		if (this.video != null) {
			this.shareImage2 = null;
			this.music = null;
		}
	}
	
	/**
	 * Returns the active media by the image, music, video priority, or null when no slot is set.
	 */
	public UMediaObject getMediaObject() {
		if (this.shareImage2 != null) {
			return this.shareImage2;
		} else if (this.music != null) {
			return this.music;
		} else if (this.video != null) {
			return this.video;
		}
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.shareContent2);
		dest.writeParcelable(this.shareImage2, 0);
		dest.writeParcelable(this.music, 0);
		dest.writeParcelable(this.video, 0);
	}

	@Override
	public Map<String, Object> getExtraInfo() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getExtraInfo();
		} else if (this.music != null) {
			return this.music.getExtraInfo();
		} else if (this.video != null) {
			return this.video.getExtraInfo();
		}
		return null;
	}

	@Override
	public void fetchMediaData(FetchMediaDataListener listener) {
		if (this.shareImage2 != null) {
			this.shareImage2.fetchMediaData(listener);
		} else if (this.music != null) {
			this.music.fetchMediaData(listener);
		} else if (this.video != null) {
			this.video.fetchMediaData(listener);
		}
	}

	@Override
	public byte[] getBinaryData() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getBinaryData();
		} else if (this.music != null) {
			return this.music.getBinaryData();
		} else if (this.video != null) {
			return this.video.getBinaryData();
		}
		return null;
	}

	@Override
	public ResourceType getResourceType() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getResourceType();
		} else if (this.music != null) {
			return this.music.getResourceType();
		} else if (this.video != null) {
			return this.video.getResourceType();
		}
		return null;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isValid() {
		if (this.shareImage2 != null) {
			return this.shareImage2.isValid();
		} else if (this.music != null) {
			return this.music.isValid();
		} else if (this.video != null) {
			return this.video.isValid();
		}
		return false;
	}

	@Override
	public String getMediaUrl() {
		if (this.shareImage2 != null) {
			return this.shareImage2.getMediaUrl();
		} else if (this.music != null) {
			return this.music.getMediaUrl();
		} else if (this.video != null) {
			return this.video.getMediaUrl();
		}
		return "";
	}
	
	/**
	 * Passes the keyword to ShareEntity together with getMediaType(), so the platform used is the
	 * one the concrete subclass reports. Nothing is kept on this object.
	 */
	public void setShareText(String keyword) {
		ShareEntity.setPlatformKeyword(this.getMediaType(), keyword);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BaseShareContent [mShareContent=");
		builder.append(shareContent2);
		builder.append(", mShareImage=");
		builder.append(shareImage2);
		builder.append(", mShareMusic=");
		builder.append(music);
		builder.append(", mShareVideo=");
		builder.append(video);
		builder.append("]");
		return builder.toString();
	}
}
