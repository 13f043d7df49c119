// Stands in for the share SDK's Parcelable creator of UMLocation (not in the tree).
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;

class UMLocationCreator implements Parcelable.Creator<UMLocation> {
	@Override
	public UMLocation createFromParcel(Parcel source) {
		return new UMLocation(source);
	}

	@Override
	public UMLocation[] newArray(int size) {
		return new UMLocation[size];
	}
}
