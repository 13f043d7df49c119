/*
 * Recreates TencentWbShareContent from a Parcel for Android's Parcelable mechanism, the raw
 * Creator methods forwarding to typed helpers that call the Parcel constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class TencentWbShareContentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createTencentWbContent(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTencentWbContentArray(size);
	}

	public TencentWbShareContent createTencentWbContent(Parcel source) {
		return new TencentWbShareContent(source);
	}

	public TencentWbShareContent[] newTencentWbContentArray(int size) {
		// Gives back a null-filled array of the requested length.
		return new TencentWbShareContent[size];
	}
	
}
