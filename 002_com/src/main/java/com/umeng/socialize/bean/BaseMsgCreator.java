/*
 * Parcelable creator that rebuilds a BaseMsg by handing the Parcel to its protected constructor,
 * and sizes BaseMsg arrays for the framework.
 */
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;

class BaseMsgCreator implements Parcelable.Creator{

    public BaseMsg create(Parcel source){
        return new BaseMsg(source);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BaseMsg[] createArray(int size){
        return new BaseMsg[size];
    }
}
