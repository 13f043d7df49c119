// Stands in for the share SDK's Parcelable creator of YiXinShareContent (not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class YiXinShareContentCreator implements Parcelable.Creator<YiXinShareContent> {
	@Override
	public YiXinShareContent createFromParcel(Parcel source) {
		return new YiXinShareContent(source);
	}

	@Override
	public YiXinShareContent[] newArray(int size) {
		return new YiXinShareContent[size];
	}
}
