// Stands in for the share SDK's Parcelable creator of MailShareContent (not in the tree).
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

class MailShareContentCreator implements Parcelable.Creator<MailShareContent> {
	@Override
	public MailShareContent createFromParcel(Parcel source) {
		return new MailShareContent(source);
	}

	@Override
	public MailShareContent[] newArray(int size) {
		return new MailShareContent[size];
	}
}
