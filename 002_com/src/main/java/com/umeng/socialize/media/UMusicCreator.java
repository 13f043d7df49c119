/*
 * Acts as the Parcelable.Creator for UMusic, forwarding both overrides to public helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 UMusic 对象的帮助类
 */
class UMusicCreator implements Parcelable.Creator {

    @Override
    public UMusic createFromParcel(Parcel source) {
        return createUMusic(source);
    }

    @Override
    public UMusic[] newArray(int size) {
        return newUMusicArray(size);
    }

    public UMusic createUMusic(Parcel source) {
        // All fields are read by the UMusic(Parcel) constructor; this helper adds no checks.
        return new UMusic(source);
    }

    public UMusic[] newUMusicArray(int size) {
        // Returns an all-null array of the requested length.
        return new UMusic[size];
    }

}
