/*
 * Sina share content with no fields beyond BaseShareContent, so it holds the text and one of
 * image, music or video. Parcel writing and reading delegate entirely to the parent.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class SinaShareContent extends BaseShareContent {

	public SinaShareContent() {
		super();
	}
	
	public SinaShareContent(String content) {
		super(content);
	}
	
	public SinaShareContent(UMImage image) {
		super(image);
	}
	
	public SinaShareContent(UMusic music) {
		super(music);
	}
	
	public SinaShareContent(UMVideo video) {
		super(video);
	}

	protected SinaShareContent(Parcel in) {
		super(in);
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<SinaShareContent> CREATOR = new SinaShareContentCreator();


	@Override
	public String toString() {
		// Appends the suffix straight after the parent's closing bracket with no separator, giving
		// "BaseShareContent [...]SinaShareContent".
		return new StringBuilder(super.toString())
				.append("SinaShareContent")
				.toString();
	}
	
	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.SINA;
	}


}
