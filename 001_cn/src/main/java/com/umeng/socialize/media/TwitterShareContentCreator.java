/*
 * Supplies TwitterShareContent instances from a Parcel for Android's Parcelable mechanism; the
 * untyped overrides pass straight through to typed helper methods.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class TwitterShareContentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createTwitterContent(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTwitterContentArray(size);
	}

	public TwitterShareContent createTwitterContent(Parcel source) {
		return new TwitterShareContent(source);
	}

	public TwitterShareContent[] newTwitterContentArray(int size) {
		// Each element of the new array is null.
		return new TwitterShareContent[size];
	}
}
