/*
 * Serves as the Parcelable.Creator for TencentWbShareContent: createFromParcel and newArray only
 * call the public helpers below, which hold the actual construction.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 TencentWbShareContent 对象的帮助类
 */
class TencentWbShareContentCreator2 implements Parcelable.Creator {

    @Override
    public TencentWbShareContent createFromParcel(Parcel source) {
        return createTencentWbShareContent(source);
    }

    @Override
    public TencentWbShareContent[] newArray(int size) {
        return newTencentWbShareContentArray(size);
    }

    public TencentWbShareContent createTencentWbShareContent(Parcel source) {
        // Hands the Parcel to the TencentWbShareContent constructor, which reads from the parcel's
        // current position.
        return new TencentWbShareContent(source);
    }

    public TencentWbShareContent[] newTencentWbShareContentArray(int size) {
        // Returns an array of nulls of the given length.
        return new TencentWbShareContent[size];
    }

}
