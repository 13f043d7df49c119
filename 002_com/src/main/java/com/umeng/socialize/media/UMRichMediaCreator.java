/*
 * Restores UMRichMedia objects from a Parcel for the Parcelable mechanism, routing both Creator
 * methods through public helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 UMRichMedia 对象的帮助类
 */
class UMRichMediaCreator implements Parcelable.Creator {

    @Override
    public UMRichMedia createFromParcel(Parcel source) {
        return createUMRichMedia(source);
    }

    @Override
    public UMRichMedia[] newArray(int size) {
        return newUMRichMediaArray(size);
    }

    public UMRichMedia createUMRichMedia(Parcel source) {
        // The UMRichMedia(Parcel) constructor reads every field, so the layout is defined there.
        return new UMRichMedia(source);
    }

    public UMRichMedia[] newUMRichMediaArray(int size) {
        // Allocates a null-filled array; zero gives an empty one.
        return new UMRichMedia[size];
    }

}
