/*
 * A Parcelable creator that rebuilds QQShareMsg objects through QQShareMsg's Parcel constructor
 * and sizes the arrays Android asks for when unparceling.
 */
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;

class QQShareMsgCreator implements Parcelable.Creator<QQShareMsg> {

	@Override
	public QQShareMsg createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public QQShareMsg[] newArray(int size) {
		return createArray(size);
	}

	public QQShareMsg readFromParcel(Parcel source) {
		return new QQShareMsg(source);
	}

	public QQShareMsg[] createArray(int size) {
		return new QQShareMsg[size];
	}

}
