/*
 * Lets Android rebuild WeiXinShareContent instances and typed arrays from a Parcel; the overrides
 * are thin wrappers over two public helpers that can also be called directly.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 WeiXinShareContent 对象的帮助类
 */
class WeiXinShareContentCreator implements Parcelable.Creator {

    @Override
    public WeiXinShareContent createFromParcel(Parcel source) {
        return createWeiXinShareContent(source);
    }

    @Override
    public WeiXinShareContent[] newArray(int size) {
        return newWeiXinShareContentArray(size);
    }

    public WeiXinShareContent createWeiXinShareContent(Parcel source) {
        // The WeiXinShareContent(Parcel) constructor does all the reading, so the field order is
        // set there.
        return new WeiXinShareContent(source);
    }

    public WeiXinShareContent[] newWeiXinShareContentArray(int size) {
        // Elements stay null until filled; size zero gives an empty array.
        return new WeiXinShareContent[size];
    }

}
