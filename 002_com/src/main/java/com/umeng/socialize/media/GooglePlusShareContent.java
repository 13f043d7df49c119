/*
 * Google+ share content with no fields beyond BaseShareContent, so it holds only the text and one
 * of image, music or video. Parcel writing and the Parcel constructor just delegate to the parent.
 * Only getMediaType and the toString suffix differ.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class GooglePlusShareContent extends BaseShareContent {
	
	protected GooglePlusShareContent(Parcel in) {
		super(in);
		
	}

	public GooglePlusShareContent(UMImage image) {
		super(image);
	}
	
	public GooglePlusShareContent(UMusic music) {
		super(music);
	}
	
	public GooglePlusShareContent(String content) {
		super(content);
	}
	
	public GooglePlusShareContent(UMVideo video) {
		super(video);
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
	}

	public static final Parcelable.Creator<GooglePlusShareContent> CREATOR = new GooglePlusShareContentCreator2();



	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append("GooglePlusShareContent");
		return builder.toString();
	}


	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.GOOGLEPLUS;
	}

}
