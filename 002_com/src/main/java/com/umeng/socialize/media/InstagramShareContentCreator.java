/*
 * Supplies the Parcelable.Creator for InstagramShareContent, so a parcelled instance or an array
 * of them can be rebuilt; both overrides delegate to public helpers.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建 InstagramShareContent 对象的帮助类
 */
class InstagramShareContentCreator implements Parcelable.Creator {

    @Override
    public InstagramShareContent createFromParcel(Parcel source) {
        return createInstagramShareContent(source);
    }

    @Override
    public InstagramShareContent[] newArray(int size) {
        return newInstagramShareContentArray(size);
    }

    public InstagramShareContent createInstagramShareContent(Parcel source) {
        // Passes the Parcel straight to the InstagramShareContent constructor, which reads it from
        // its current position.
        return new InstagramShareContent(source);
    }

    public InstagramShareContent[] newInstagramShareContentArray(int size) {
        // Returns an all-null array of the given length, as newArray requires.
        return new InstagramShareContent[size];
    }

}
