/*
 * Rebuilds DoubanShareContent objects from a Parcel for Android's Parcelable mechanism, with each
 * Creator method forwarding to a public helper that does the work.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 DoubanShareContent 对象的帮助类
 */
class DoubanShareContentCreator implements Parcelable.Creator {

    @Override
    public DoubanShareContent createFromParcel(Parcel source) {
        return createDoubanShareContent(source);
    }

    @Override
    public DoubanShareContent[] newArray(int size) {
        return newDoubanShareContentArray(size);
    }

    public DoubanShareContent createDoubanShareContent(Parcel source) {
        // All reading is done by the DoubanShareContent(Parcel) constructor, so the field order is
        // defined there and not here.
        return new DoubanShareContent(source);
    }

    public DoubanShareContent[] newDoubanShareContentArray(int size) {
        // Every slot starts null; a negative size throws NegativeArraySizeException.
        return new DoubanShareContent[size];
    }

}
