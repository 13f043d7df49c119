/*
 * Share content for the Douban platform that adds no fields of its own. It inherits the text and
 * one of image, music or video from BaseShareContent, and only changes the reported platform and
 * the toString suffix. Its Parcel form is exactly the parent's, so writeToParcel and the Parcel
 * constructor simply delegate.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

public class DoubanShareContent extends BaseShareContent {
	
	
	public DoubanShareContent() {
		super();
	}
	
	
	public DoubanShareContent(UMImage image) {
		super(image);
	}
	


	public DoubanShareContent(String content) {
		super(content);
	}
	
	public DoubanShareContent(UMusic music) {
		super(music);
	}
	
	public DoubanShareContent(UMVideo video) {
		super(video);
	}
	

		
	
	protected DoubanShareContent(Parcel in) {
		super(in);
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
	}

	public static final Parcelable.Creator<DoubanShareContent> CREATOR = new DoubanShareContentCreator();


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append("DoubanShareContent");
		return builder.toString();
	}


	@Override
	public SharePlatform getMediaType() {
		return SharePlatform.DOUBAN;
	}


	@Override
	public int describeContents() {
		return 0;
	}
}
