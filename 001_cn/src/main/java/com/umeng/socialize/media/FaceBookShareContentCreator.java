/*
 * Builds FaceBookShareContent objects from a Parcel for Android's Parcelable mechanism; the
 * untyped createFromParcel and newArray overrides only forward to the typed helpers below.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class FaceBookShareContentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createFaceBookContent(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFaceBookContentArray(size);
	}

	public FaceBookShareContent createFaceBookContent(Parcel source) {
		return new FaceBookShareContent(source);
	}

	public FaceBookShareContent[] newFaceBookContentArray(int size) {
		// Every slot in the returned array starts as null.
		return new FaceBookShareContent[size];
	}
}
