// Stands in for the share SDK's media interface (the SDK's core is not in the tree).
package com.umeng.socialize.media;

import android.os.Parcelable;

import com.umeng.socialize.bean.SharePlatform;

import java.util.Map;

public interface UMediaObject extends Parcelable {
	/** Kind of content a media object holds. */
	enum ResourceType {
		IMAGE, MUSIC, VIDEO, WEBPAGE
	}

	/** Gets the bytes of a media object once they are at hand. */
	interface FetchMediaDataListener {
		void onStart();

		void onComplete(byte[] data);
	}

	String getMediaUrl();

	boolean isValid();

	boolean isSupported();

	SharePlatform getMediaType();

	ResourceType getResourceType();

	byte[] getBinaryData();

	Map<String, Object> getExtraInfo();

	void fetchMediaData(FetchMediaDataListener listener);
}
