// Stand-in for the Baidu map SDK's ParcelItem: a Bundle handed to the map engine as a Parcelable.
package com.baidu.platform.comjni.tools;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
	private Bundle bundle;

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeBundle(bundle);
	}

	public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {
		public ParcelItem createFromParcel(Parcel in) {
			ParcelItem item = new ParcelItem();
			item.setBundle(in.readBundle(ParcelItem.class.getClassLoader()));
			return item;
		}

		public ParcelItem[] newArray(int size) {
			return new ParcelItem[size];
		}
	};
}
