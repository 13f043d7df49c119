/*
 * Acts as the Parcelable.Creator for RenrenShareContent, turning a Parcel back into an object and
 * allocating typed arrays through two public helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 RenrenShareContent 对象的帮助类
 */
class RenrenShareContentCreator implements Parcelable.Creator {

    @Override
    public RenrenShareContent createFromParcel(Parcel source) {
        return createRenrenShareContent(source);
    }

    @Override
    public RenrenShareContent[] newArray(int size) {
        return newRenrenShareContentArray(size);
    }

    public RenrenShareContent createRenrenShareContent(Parcel source) {
        // The RenrenShareContent(Parcel) constructor does all the reading; nothing is validated
        // here.
        return new RenrenShareContent(source);
    }

    public RenrenShareContent[] newRenrenShareContentArray(int size) {
        // Creates an array of nulls of the requested length.
        return new RenrenShareContent[size];
    }

}
