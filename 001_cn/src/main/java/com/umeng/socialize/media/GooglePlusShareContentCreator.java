/*
 * Rebuilds GooglePlusShareContent objects from a Parcel for Android's Parcelable mechanism, with
 * the raw Creator overrides delegating to typed helper methods.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class GooglePlusShareContentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createGooglePlusContent(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newGooglePlusContentArray(size);
	}

	public GooglePlusShareContent createGooglePlusContent(Parcel source) {
		return new GooglePlusShareContent(source);
	}

	public GooglePlusShareContent[] newGooglePlusContentArray(int size) {
		// Returns an array of the requested size whose slots are all null.
		return new GooglePlusShareContent[size];
	}
}
