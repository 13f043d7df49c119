/*
 * Gives Android a Parcelable.Creator for SinaShareContent, so parcelled instances and typed arrays
 * can be rebuilt, each override delegating to a public helper.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 SinaShareContent 对象的帮助类
 */
class SinaShareContentCreator implements Parcelable.Creator {

    @Override
    public SinaShareContent createFromParcel(Parcel source) {
        return createSinaShareContent(source);
    }

    @Override
    public SinaShareContent[] newArray(int size) {
        return newSinaShareContentArray(size);
    }

    public SinaShareContent createSinaShareContent(Parcel source) {
        // Reading order is fixed by the SinaShareContent(Parcel) constructor, not by this class.
        return new SinaShareContent(source);
    }

    public SinaShareContent[] newSinaShareContentArray(int size) {
        // Slots start null; size zero gives an empty array.
        return new SinaShareContent[size];
    }

}
