// Stands in for the share SDK's Parcelable creator of QZoneShareContent (not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class QZoneShareContentCreator implements Parcelable.Creator<QZoneShareContent> {
	@Override
	public QZoneShareContent createFromParcel(Parcel source) {
		return new QZoneShareContent(source);
	}

	@Override
	public QZoneShareContent[] newArray(int size) {
		return new QZoneShareContent[size];
	}
}
