// Stands in for the share SDK's QQ share message (the SDK's core is not in the tree).
package com.umeng.socialize.bean;

import android.os.Parcel;

public class QQShareMsg extends UMShareMsg {
	QQShareMsg(Parcel source) {
		content = source.readString();
	}
}
