/*
 * Rebuilds UMVideo objects and typed arrays from a Parcel, with each override delegating to a
 * public helper.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 UMVideo 对象的帮助类
 */
class UMVideoCreator implements Parcelable.Creator {

    @Override
    public UMVideo createFromParcel(Parcel source) {
        return createUMVideo(source);
    }

    @Override
    public UMVideo[] newArray(int size) {
        return newUMVideoArray(size);
    }

    public UMVideo createUMVideo(Parcel source) {
        // Reading is left entirely to the UMVideo(Parcel) constructor.
        return new UMVideo(source);
    }

    public UMVideo[] newUMVideoArray(int size) {
        // Slots start null; a negative size throws NegativeArraySizeException.
        return new UMVideo[size];
    }

}
