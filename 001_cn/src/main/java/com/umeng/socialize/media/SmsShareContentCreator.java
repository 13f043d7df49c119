/*
 * Turns a Parcel into SmsShareContent for Android's Parcelable mechanism; the untyped Creator
 * methods just call the typed helpers, which use the SmsShareContent(Parcel) constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class SmsShareContentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createSmsContent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSmsContentArray(size);
    }

    public SmsShareContent createSmsContent(Parcel source) {
        return new SmsShareContent(source);
    }

    public SmsShareContent[] newSmsContentArray(int size) {
        // The array length equals size and all entries are null.
        return new SmsShareContent[size];
    }
}
