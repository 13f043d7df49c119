/*
 * Rebuilds LWDynamicShareContent objects and typed arrays from a Parcel; the two Creator overrides
 * only forward to the public create and new-array helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 LWDynamicShareContent 对象的帮助类
 */
class LWDynamicShareContentCreator implements Parcelable.Creator {

    @Override
    public LWDynamicShareContent createFromParcel(Parcel source) {
        return createLWDynamicShareContent(source);
    }

    @Override
    public LWDynamicShareContent[] newArray(int size) {
        return newLWDynamicShareContentArray(size);
    }

    public LWDynamicShareContent createLWDynamicShareContent(Parcel source) {
        // Leaves reading to the LWDynamicShareContent(Parcel) constructor, so the parcel layout is
        // decided there.
        return new LWDynamicShareContent(source);
    }

    public LWDynamicShareContent[] newLWDynamicShareContentArray(int size) {
        // Elements are null until filled; a negative size throws NegativeArraySizeException.
        return new LWDynamicShareContent[size];
    }

}
