/*
 * Lets Android's Parcelable machinery rebuild GooglePlusShareContent instances: createFromParcel
 * and newArray wrap two public helpers, which callers may also use directly.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 GooglePlusShareContent 对象的帮助类
 */
class GooglePlusShareContentCreator2 implements Parcelable.Creator {

    @Override
    public GooglePlusShareContent createFromParcel(Parcel source) {
        return createGooglePlusShareContent(source);
    }

    @Override
    public GooglePlusShareContent[] newArray(int size) {
        return newGooglePlusShareContentArray(size);
    }

    public GooglePlusShareContent createGooglePlusShareContent(Parcel source) {
        // Field reading happens entirely in the GooglePlusShareContent(Parcel) constructor; this
        // helper adds no checks.
        return new GooglePlusShareContent(source);
    }

    public GooglePlusShareContent[] newGooglePlusShareContentArray(int size) {
        // Slots start out null for the caller to fill; size zero yields an empty array.
        return new GooglePlusShareContent[size];
    }

}
