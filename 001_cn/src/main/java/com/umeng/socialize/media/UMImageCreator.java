/*
 * Creates UMImage instances from a Parcel through the UMImage(Parcel) constructor and typed arrays
 * for newArray; the raw overrides only forward to these helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable所需的支持类 UMImageCreator
 * 
 */
class UMImageCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createImage(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newImageArray(size);
	}

	public UMImage createImage(Parcel source) {
		return new UMImage(source);
	}

	public UMImage[] newImageArray(int size) {
		return new UMImage[size];
	}
};
