// Stands in for the share SDK's Parcelable creator of LWShareContent (not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class LWShareContentCreator implements Parcelable.Creator<LWShareContent> {
	@Override
	public LWShareContent createFromParcel(Parcel source) {
		return new LWShareContent(source);
	}

	@Override
	public LWShareContent[] newArray(int size) {
		return new LWShareContent[size];
	}
}
