// Stands in for the share SDK's Parcelable creator of UMComment (not in the tree).
package com.umeng.socialize.bean;

import android.os.Parcel;
import android.os.Parcelable;

class UMCommentCreator implements Parcelable.Creator<UMComment> {
	@Override
	public UMComment createFromParcel(Parcel source) {
		return new UMComment(source);
	}

	@Override
	public UMComment[] newArray(int size) {
		return new UMComment[size];
	}
}
