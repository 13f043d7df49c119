// Stands in for the share SDK's Parcelable creator of YiXinCircleShareContent (not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class YiXinCircleShareContentCreator implements Parcelable.Creator<YiXinCircleShareContent> {
	@Override
	public YiXinCircleShareContent createFromParcel(Parcel source) {
		return new YiXinCircleShareContent(source);
	}

	@Override
	public YiXinCircleShareContent[] newArray(int size) {
		return new YiXinCircleShareContent[size];
	}
}
