/*
 * Rebuilds SmsShareContent from a Parcel and allocates typed arrays, with the Creator overrides
 * forwarding to public helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 SmsShareContent 对象的帮助类
 */
class SmsShareContentCreator2 implements Parcelable.Creator {

    @Override
    public SmsShareContent createFromParcel(Parcel source) {
        return createSmsShareContent(source);
    }

    @Override
    public SmsShareContent[] newArray(int size) {
        return newSmsShareContentArray(size);
    }

    public SmsShareContent createSmsShareContent(Parcel source) {
        // All parcel reading is done by the SmsShareContent(Parcel) constructor.
        return new SmsShareContent(source);
    }

    public SmsShareContent[] newSmsShareContentArray(int size) {
        // Every element is null until the caller fills it; a negative size throws
        // NegativeArraySizeException.
        return new SmsShareContent[size];
    }

}
